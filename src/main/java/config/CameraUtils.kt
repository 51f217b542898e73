package config

import android.hardware.Camera
import log.Logger

object CameraUtils {
    /** Reads the camera's parameters, lets [block] change them and sets them back. */
    fun configureParameters(camera: Camera?, block: (Camera.Parameters) -> Unit) {
        if (camera == null) return
        try {
            val parameters = camera.parameters
            block(parameters)
            camera.parameters = parameters
        } catch (e: Throwable) {
            Logger.exception(e)
        }
    }
}
