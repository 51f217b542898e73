// Stand-in for Google Fit's FitnessOptions (play-services-fitness, not served): the data types and access asked for.
package com.google.android.gms.fitness

import com.google.android.gms.fitness.data.DataType

class FitnessOptions private constructor(val access: Map<DataType, Set<Int>>) {
    class Builder {
        private val access = LinkedHashMap<DataType, MutableSet<Int>>()

        fun addDataType(type: DataType, accessType: Int) = apply { access.getOrPut(type) { LinkedHashSet() }.add(accessType) }

        fun build() = FitnessOptions(access)
    }

    companion object {
        const val ACCESS_READ = 0
        const val ACCESS_WRITE = 1

        @JvmStatic
        fun builder() = Builder()
    }
}
