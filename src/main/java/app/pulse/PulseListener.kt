package app.pulse

/** What a heart-rate monitor reports to the measuring screen. */
interface PulseListener {
    fun onFingerDetected()
    fun onFingerLost()
    fun onStable()
    fun onBpm(bpm: Int)
}
