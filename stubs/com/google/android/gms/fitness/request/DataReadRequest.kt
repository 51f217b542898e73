// Stand-in for Google Fit's DataReadRequest (play-services-fitness, not served): a type, a time range, a limit.
package com.google.android.gms.fitness.request

import com.google.android.gms.fitness.data.DataType
import java.util.concurrent.TimeUnit

class DataReadRequest(val dataType: DataType, val startMillis: Long, val endMillis: Long, val limit: Int) {
    class Builder {
        private var type: DataType? = null
        private var start = 0L
        private var end = 0L
        private var limit = Int.MAX_VALUE

        fun read(type: DataType) = apply { this.type = type }

        fun setTimeRange(start: Long, end: Long, unit: TimeUnit) = apply {
            this.start = unit.toMillis(start)
            this.end = unit.toMillis(end)
        }

        fun setLimit(limit: Int) = apply { this.limit = limit }

        /**
         * Without read() this stub throws NullPointerException, not Google Fit's
         * IllegalStateException, and it never checks the time range.
         */
        fun build() = DataReadRequest(type!!, start, end, limit)
    }
}
