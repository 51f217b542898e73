package app.fitness

import android.content.Context
import app.util.AppUtils2
import com.google.android.gms.common.internal.p_2
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType
import fitdata.FieldInfo
import fitdata.SourceApp
import fitdata.SourceInfo
import java.util.concurrent.TimeUnit

object DataSetFactory {
    @JvmField
    val defaultKey: String = AppUtils2.decode("", "")

    /**
     * 创建汇总信息
     * @param dataType 数据类型
     * @param value 数据值
     * @param startTimeMillis 数据连续时间段（起始毫秒值）
     * @param endTimeMillis 数据连续时间段（结束毫秒值）
     * @return DataSet
     */
    @JvmStatic
    fun createDataSet(
        context: Context,
        dataType: DataType,
        value: Float?,
        startTimeMillis: Long,
        endTimeMillis: Long
    ): DataSet {
        val packageName = context.packageName
        val sourceApp = if ("com.google.android.gms" == packageName) SourceApp.GMS else SourceApp(
            packageName
        )
        val dataSource = SourceInfo(dataType, 0, null, sourceApp, "")
        val dataPoint = DataPoint(dataSource)
        val floatValue = value!!
        p_2.k("Builder should not be mutated after calling #build.", !false)
        val fieldValue = dataPoint.M(FieldInfo.FLOAT_FIELD)
        p_2.k(
            "Attempting to set an float value to a field that is "
                    + "not in FLOAT format.  Please check the data type definition and use the "
                    + "right format.",
            fieldValue.format == 2
        )
        fieldValue.isSet = true
        fieldValue.floatValue = floatValue
        val unit = TimeUnit.MILLISECONDS
        p_2.k("Builder should not be mutated after calling #build.", !false)
        dataPoint.c = unit.toNanos(startTimeMillis)
        dataPoint.b = unit.toNanos(endTimeMillis)
        p_2.k("DataPoint#build should not be called multiple times.", !false)
        val dataSet = DataSet.M(dataSource)
        dataSet.a(dataPoint)
        return dataSet.b()
    }
}
