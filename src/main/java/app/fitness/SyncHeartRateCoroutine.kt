/*
 * Starts a heart rate sync with Google Fit. It uses the given record or, when that is null, the
 * last stored record, reads the most recent heart rate point from Fit, and lets HeartRateSyncer
 * decide whether to insert the local one. The read result flows through ReadDataCallback into
 * HeartRateSyncer; on read failure, disabled Fit or no account, HeartRateSyncer gets the zero
 * sample instead. The Fit calls are asynchronous, so the function returns before they complete. In
 * every case a message is posted to the event bus on the main thread, even when no record exists.
 */
package app.fitness

import android.util.Log
import analytics.Tracker as EventLogger
import events.EventCenter as MessageBus
import app.helpers.CommonUtils
import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.HeartRateDb as HeartRateRecords
import app.util.AppUtils
import app.util.AppUtils2
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.request.DataReadRequest
import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.HeartRateInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

object SyncHeartRateCoroutine {
    suspend fun syncHeartRate(heartRate: HeartRateInfo?) {
        // If both the argument and the stored last record are null, the let block is skipped and
        // only the final post runs.
        val sampleData = heartRate ?: HeartRateRecords.getLastRecord()

        sampleData?.let { data ->
            val context = AppUtils.getAppContext()
            val logTag = AppUtils2.decode("", "")
            // BPM is widened to Float, and recordTime becomes the timestamp that is compared
            // against the Fit reading.
            val sample = HeartRateSample(data.bpm.toFloat(), data.recordTime)
            val tag = AppUtils2.decode("", "")

            val callback = HeartRateSyncer(context, sample)

            val fitnessMessage = AppUtils2.decode("", "")
            val account = GoogleSignIn.getLastSignedInAccount(context)

            // Same Fit setting and sign-in check that HeartRateSyncer.syncData repeats; when it
            // fails here, onResult still runs but syncData then returns without inserting.
            if (CommonUtils.isGoogleFitEnabled(context) && account != null) {
                // Equivalent to taking the current time in milliseconds; it becomes the end of the
                // read window.
                val calendar = Calendar.getInstance()
                calendar.time = Date()
                val endTime = calendar.timeInMillis
                EventLogger.log(context, AppUtils2.decode("", ""), AppUtils2.decode("", ""))

                // Only the most recent heart rate point up to now is read
                val dataSourcesBuilder = DataReadRequest.Builder()
                    .read(DataType.TYPE_HEART_RATE_BPM)
                    .setTimeRange(1, endTime, TimeUnit.MILLISECONDS)
                    .setLimit(1)

                // Wraps HeartRateSyncer, so a successful read feeds straight into its onResult.
                val readDataCallback = ReadDataCallback(context, callback)
                Fitness.getHistoryClient(context, account)
                    .readData(dataSourcesBuilder.build())
                    .addOnSuccessListener { dataReadResponse ->
                        readDataCallback(dataReadResponse)
                    }
                    .addOnFailureListener { e ->
                        EventLogger.log(context, AppUtils2.decode("", ""), AppUtils2.decode("", "") + e.message)
                        // A failed read is handled like an empty history: the zero sample lets any
                        // valid local reading be inserted.
                        callback.onResult(HeartRateSample())
                    }
            } else {
                Log.e(DataSetFactory.defaultKey, AppUtils2.decode("", ""))
                callback.onResult(HeartRateSample())
            }
        }
        // Runs after the let block whatever its outcome, and usually before the asynchronous read
        // has finished; the post is switched to the main dispatcher.
        withContext(Dispatchers.Main) {
            MessageBus.instance.post(AppUtils2.decode("", ""))
        }
    }
}
