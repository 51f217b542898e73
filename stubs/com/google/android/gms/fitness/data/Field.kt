// Stand-in for Google Fit's Field (play-services-fitness, not served): a named field and its format (2 = float).
package com.google.android.gms.fitness.data

data class Field(val name: String, val format: Int) {
    companion object {
        @JvmField
        val FLOAT_FIELD = Field("bpm", 2)
    }
}
