package lk

/** One wave sample: its value and its vertical offset. */
data class WavePoint(val x: Float, val y: Float)
