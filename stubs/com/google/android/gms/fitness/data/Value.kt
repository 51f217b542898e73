// Stand-in for Google Fit's Value (play-services-fitness, not served): one field's value in a data point.
package com.google.android.gms.fitness.data

class Value(@JvmField val format: Int) {
    @JvmField var isSet = false
    @JvmField var floatValue = 0f

    fun asFloat(): Float {
        check(format == 2) { "Value is not in float format" }
        return floatValue
    }
}
