/*
 * Turns on the auto-exposure and auto-white-balance locks, each only if supported and not already
 * set; PulseDetector applies it once enough luma samples follow detection.
 */
package app.pulse

import android.hardware.Camera

/**
 * Locks auto exposure and auto white balance where supported.
 */
object ExposureLocker : (Camera.Parameters) -> Unit {

    override fun invoke(parameters: Camera.Parameters) {
        if (parameters.isAutoExposureLockSupported) {
            if (!parameters.autoExposureLock) {
                parameters.autoExposureLock = true
            }
        }
        if (parameters.isAutoWhiteBalanceLockSupported) {
            if (!parameters.autoWhiteBalanceLock) {
                parameters.autoWhiteBalanceLock = true
            }
        }
    }

}
