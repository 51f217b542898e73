package app.pulse

/**
 * A camera heart-rate monitor as the measuring screens drive it: the preview surface opens, starts and stops the
 * camera; the screen's countdown reports its ticks.
 */
interface HeartRateMonitor {
    fun openCamera()
    fun startCamera()
    fun stopCamera()
    fun isFingerDetected(): Boolean
    fun onTick(msUntilFinished: Long)
}
