// Stand-in for Google Fit's DataSet (play-services-fitness, not served): data points of one source.
package com.google.android.gms.fitness.data

class DataSet(val dataSource: DataSource, val dataPoints: List<DataPoint>) {
    val dataType: DataType get() = dataSource.dataType

    class Builder(private val source: DataSource) {
        private val points = ArrayList<DataPoint>()

        /** Adds a point (a). */
        fun a(point: DataPoint) = apply { points.add(point) }

        /** The data set (b). */
        fun b() = DataSet(source, points.toList())
    }

    companion object {
        /** A builder for [source]'s data set (M). */
        @JvmStatic
        fun M(source: DataSource) = Builder(source)
    }
}
