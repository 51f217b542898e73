// Stand-in for Google Fit's DataReadResponse (play-services-fitness, not served): the data sets read.
package com.google.android.gms.fitness.result

import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType

class DataReadResponse(private val dataSets: List<DataSet>) {
    fun getDataSet(type: DataType): DataSet = dataSets.first { it.dataType == type }
}
