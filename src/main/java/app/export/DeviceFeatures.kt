package app.export

/** Device flags. */
object DeviceFeatures {
    /** Whether the camera preview may be started and stopped on the main thread (else on an IO thread). */
    @JvmStatic
    fun isSupported(): Boolean = true

    /** Whether the rate prompt is switched off on this device; it is on everywhere in this build. */
    @JvmStatic
    fun isEnabled(): Boolean = false
}
