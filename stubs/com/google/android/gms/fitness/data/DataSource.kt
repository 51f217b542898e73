// Stand-in for Google Fit's DataSource (play-services-fitness, not served): where data points come from.
package com.google.android.gms.fitness.data

data class DataSource(val dataType: DataType, val type: Int, val device: Any?, val application: Application?, val streamName: String)
