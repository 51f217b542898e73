/*
 * A function object run when a Google Fit insert succeeds. It formats the inserted reading's
 * timestamp as a date in the app's default locale, writes a debug log with BPM and date, and
 * records an analytics event. The Void? argument carries nothing and is ignored.
 */
package app.fitness

import android.content.Context
import android.util.Log
import analytics.Tracker as EventLogger
import locale.AppLocales
import app.util.AppUtils2
import java.text.SimpleDateFormat
import java.util.Date

class InsertSuccessHandler(
    private val bpm: Float,
    private val timestamp: Long,
    private val context: Context
) : (Void?) -> Unit {

    override fun invoke(dataSet: Void?) {
        val tag = AppUtils2.decode("", "")
        // A new SimpleDateFormat is built on each call, and Date reads the timestamp as epoch
        // milliseconds.
        val formattedDate =
            SimpleDateFormat(AppUtils2.decode("", ""), AppLocales.defaultLocale)
                .format(Date(timestamp))
        val log =
            (AppUtils2.decode("", "")
                    + bpm
                    + AppUtils2.decode("", "")
                    + formattedDate
                    + AppUtils2.decode("", ""))
        Log.d(tag, log)
        val titleResId = AppUtils2.decode("", "")
        val contentResId = AppUtils2.decode("", "")
        EventLogger.log(context, titleResId, contentResId)
    }
}
