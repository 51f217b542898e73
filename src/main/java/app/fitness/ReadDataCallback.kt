/*
 * Handles the response of a Google Fit heart rate read. It takes the first data point, checks that
 * its value is a float, logs BPM and date, records an analytics event, and passes a
 * HeartRateSample to the optional ResultCallback. Any exception along the way, such as an empty
 * data set or a non-float value, is caught. The failure is then logged and tracked, and the
 * callback receives the zero sample, so HeartRateSyncer still gets to decide on inserting.
 */
package app.fitness

import android.content.Context
import android.util.Log
import analytics.Tracker as EventLogger
import locale.AppLocales
import app.util.AppUtils2
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Value
import com.google.android.gms.fitness.result.DataReadResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

class ReadDataCallback(
    private val context: Context,
    private val callback: ResultCallback?
) : (DataReadResponse) -> Unit {

    override fun invoke(response: DataReadResponse) {
        try {
            val dataSet = response.getDataSet(DataType.TYPE_HEART_RATE_BPM)
            // Only index 0 of the points and fields is used, since the request limits the read to
            // one point; an empty data set makes this index throw, and the catch turns that into a
            // zero sample.
            val dataPoint: Value = dataSet.dataPoints[0].getValue(dataSet.dataType.fields[0])
            // Format 2 is the float format named in the message; any other format makes checkState
            // throw IllegalStateException, which lands in the catch below.
            Preconditions.checkState(dataPoint.format == 2, "Value is not in float format")
            val heartRate: Float = dataPoint.asFloat()

            val point = dataSet.dataPoints[0]
            // Read in milliseconds so it can go directly into Date below and into the sample
            // passed on.
            val timestamp = point.getTimestamp(TimeUnit.MILLISECONDS)
            val date: String = SimpleDateFormat(AppUtils2.decode("", ""), AppLocales.defaultLocale).format(Date(timestamp))

            val tag = AppUtils2.decode("", "")
            val message =
                (AppUtils2.decode("", "")
                        + heartRate
                        + AppUtils2.decode("", "")
                        + date
                        + ")")

            Log.d(tag, message)

            val titleResId = AppUtils2.decode("", "")
            val contentResId = AppUtils2.decode("", "")
            EventLogger.log(context, titleResId, contentResId)

            callback?.onResult(HeartRateSample(heartRate, timestamp))

        } catch (e: Exception) {
            e.printStackTrace()
            val titleResId = AppUtils2.decode("", "")
            val contentResId = AppUtils2.decode("", "")
            EventLogger.log(context, titleResId, contentResId + e.message)
            // The default sample has zero BPM and timestamp, so HeartRateSyncer treats any local
            // reading with non-zero BPM and a positive timestamp as new.
            callback?.onResult(HeartRateSample())
        }
    }
}
