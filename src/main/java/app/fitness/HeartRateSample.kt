/*
 * Holds one heart rate reading as BPM and a millisecond timestamp; the zero defaults are what the
 * read path passes on when no stored reading is available.
 */
package app.fitness

import app.util.AppUtils2

data class HeartRateSample(
    val bpm: Float = 0f,
    val timestamp: Long = 0L
) {
    override fun toString(): String =
        AppUtils2.decode("", "") + bpm + AppUtils2.decode("", "") + timestamp + ")"
}
