// Stand-in for Google Fit's DataPoint (play-services-fitness, not served): values of one source over a time span
// (c = start, b = end, in nanoseconds).
package com.google.android.gms.fitness.data

import java.util.concurrent.TimeUnit

class DataPoint(val dataSource: DataSource) {
    private val values = dataSource.dataType.fields.map { Value(it.format) }

    @JvmField var c = 0L
    @JvmField var b = 0L

    /** The value slot of [field] (M). */
    fun M(field: Field): Value = getValue(field)

    fun getValue(field: Field): Value = values[dataSource.dataType.fields.indexOf(field)]

    fun getTimestamp(unit: TimeUnit): Long = unit.convert(b, TimeUnit.NANOSECONDS)
}
