/*
 * Builds a Google Fit DataSet that holds one float data point over a time span, with the data
 * source attributed to the calling app's package. The source is created once and used for both the
 * point and the set. The float value is written only after a state check confirms that the field
 * uses the float format. The point's start and end times are stored in nanoseconds. The single
 * point is then added and the built set is returned.
 */
package app.fitness

import android.content.Context
import app.util.AppUtils2
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Application as SourceApp
import com.google.android.gms.fitness.data.DataSource as SourceInfo
import com.google.android.gms.fitness.data.Field as FieldInfo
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
        // The Google Play services package uses the ready-made GMS application, and any other
        // package is wrapped by its own name.
        val sourceApp = if ("com.google.android.gms" == packageName) SourceApp.GMS else SourceApp(
            packageName
        )
        val dataSource = SourceInfo(dataType, 0, null, sourceApp, "")
        val dataPoint = DataPoint(dataSource)
        // A null value throws NullPointerException here, before anything is written to the point.
        val floatValue = value!!
        Preconditions.checkState(!false, "Builder should not be mutated after calling #build.")
        val fieldValue = dataPoint.M(FieldInfo.FLOAT_FIELD)
        // This throws IllegalStateException unless the float field has the float format named in
        // the message.
        Preconditions.checkState(
            fieldValue.format == 2,
            "Attempting to set an float value to a field that is "
                    + "not in FLOAT format.  Please check the data type definition and use the "
                    + "right format."
        )
        // The field is marked as set before its float value is stored, so the point carries the
        // value.
        fieldValue.isSet = true
        fieldValue.floatValue = floatValue
        // Times arrive in milliseconds and are stored as nanoseconds; for example, 1500 ms becomes
        // 1,500,000,000 ns.
        val unit = TimeUnit.MILLISECONDS
        Preconditions.checkState(!false, "Builder should not be mutated after calling #build.")
        dataPoint.c = unit.toNanos(startTimeMillis)
        dataPoint.b = unit.toNanos(endTimeMillis)
        Preconditions.checkState(!false, "DataPoint#build should not be called multiple times.")
        val dataSet = DataSet.M(dataSource)
        dataSet.a(dataPoint)
        return dataSet.b()
    }
}
