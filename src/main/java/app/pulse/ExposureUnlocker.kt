package app.pulse

import android.hardware.Camera

/**
 * Unlocks auto exposure and auto white balance and clears the owner's lock flag.
 */
class ExposureUnlocker(val owner: PulseDetector) : (Camera.Parameters) -> Unit {

    override fun invoke(parameters: Camera.Parameters) {
        if (parameters.isAutoExposureLockSupported) {
            parameters.autoExposureLock = false
        }
        if (parameters.isAutoWhiteBalanceLockSupported) {
            parameters.autoWhiteBalanceLock = false
        }
        owner.exposureLocked = false
    }

}
