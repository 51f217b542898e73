// Stand-in for Google Fit's DataType (play-services-fitness, not served): a named kind of fitness data.
package com.google.android.gms.fitness.data

data class DataType(val name: String) {
    companion object {
        @JvmField
        val TYPE_HEART_RATE_BPM = DataType("com.google.heart_rate.bpm")
    }
}
