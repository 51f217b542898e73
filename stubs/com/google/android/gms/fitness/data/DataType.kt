// Stand-in for Google Fit's DataType (play-services-fitness, not served): a named kind of fitness data and its fields.
package com.google.android.gms.fitness.data

data class DataType(val name: String, val fields: List<Field> = listOf(Field.FLOAT_FIELD)) {
    companion object {
        @JvmField
        val TYPE_HEART_RATE_BPM = DataType("com.google.heart_rate.bpm")

        /** The other types GoogleFitManager asks access to when no FitConfig is set. */
        @JvmField val G = DataType("com.google.calories.expended")
        @JvmField val H = DataType("com.google.activity.segment")
        @JvmField val L = DataType("com.google.heart_rate.bpm.summary")
    }
}
