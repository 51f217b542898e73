// Stand-in for Google Fit's Application (play-services-fitness, not served): the app a data source belongs to.
package com.google.android.gms.fitness.data

data class Application(val packageName: String) {
    companion object {
        @JvmField
        val GMS = Application("com.google.android.gms")
    }
}
