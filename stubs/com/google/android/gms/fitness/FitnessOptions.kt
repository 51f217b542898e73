// Stand-in for Google Fit's FitnessOptions (play-services-fitness, not served): the data types and access asked for.
package com.google.android.gms.fitness

import com.google.android.gms.common.api.Scope
import com.google.android.gms.fitness.data.DataType

class FitnessOptions private constructor(val access: Map<DataType, Set<Int>>) {
    class Builder {
        private val access = LinkedHashMap<DataType, MutableSet<Int>>()

        fun addDataType(type: DataType, accessType: Int) = apply { access.getOrPut(type) { LinkedHashSet() }.add(accessType) }

        fun build() = FitnessOptions(access)
    }

    /** The scopes a sign-in must grant for this access. */
    fun getImpliedScopes(): List<Scope> = access.flatMap { (type, modes) ->
        modes.map { Scope("https://www.googleapis.com/auth/fitness." + type.name + if (it == ACCESS_WRITE) ".write" else ".read") }
    }

    companion object {
        const val ACCESS_READ = 0
        const val ACCESS_WRITE = 1

        @JvmStatic
        fun builder() = Builder()
    }
}
