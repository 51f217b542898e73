/*
 * Receives the latest heart rate reading read back from Google Fit and decides whether the local
 * sample should be inserted. When the local reading has a different BPM and is strictly newer, it
 * builds a data set through DataSetFactory and inserts it with the History client. Success is
 * handed to InsertSuccessHandler. Failures, whether thrown while setting up the call or reported
 * later by the task, are logged and sent to the event tracker. Nothing is inserted when Fit is
 * disabled or no account is signed in.
 */
package app.fitness

import android.content.Context
import android.util.Log
import analytics.Tracker as EventLogger
import app.helpers.CommonUtils
import app.util.AppUtils2
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.data.DataType

class HeartRateSyncer(
    val context: Context,
    private val sample: HeartRateSample
) : ResultCallback {

    /**
     * result is the stored Fit reading, or the zero sample after a failed or empty read; a zero
     * sample lets any local reading with non-zero BPM and a positive timestamp pass the check.
     */
    override fun onResult(result: HeartRateSample) {
        val fitTag = AppUtils2.decode("", "")

        // Only a newer, different reading than the one stored in Google Fit is inserted
        val shouldSave = sample.bpm != result.bpm && sample.timestamp > result.timestamp

        // Example: stored 72 BPM at 1000 ms and local 75 BPM at 2000 ms is inserted; local 72 BPM
        // at 2000 ms is skipped even though it is newer, because equal BPM fails the first test.
        if (shouldSave) {
            Log.d(AppUtils2.decode("", ""), AppUtils2.decode("", "") + sample)
            syncData(sample.bpm, sample.timestamp)
        } else {
            Log.d(AppUtils2.decode("", ""), AppUtils2.decode("", ""))
        }
    }

    private fun syncData(bpm: Float, source: Long) {
        val logTag = DataSetFactory.defaultKey

        val account = GoogleSignIn.getLastSignedInAccount(context)
        // Both the Fit setting and a signed-in account are required; if either is missing the
        // method returns without logging anything.
        if (CommonUtils.isGoogleFitEnabled(context) && account != null) {
            try {
                Log.d(logTag, AppUtils2.decode("", "") + bpm + AppUtils2.decode("", "") + source)
                val titleResId = AppUtils2.decode("", "")
                val contentResId = AppUtils2.decode("", "")
                EventLogger.log(context, titleResId, contentResId)

                // The sample timestamp is passed as both start and end, so the data set describes
                // a single instant.
                val dataSet = DataSetFactory.createDataSet(context, DataType.TYPE_HEART_RATE_BPM, bpm, source, source)

                // Created before the call so the success path can log the same bpm and timestamp
                // that were inserted.
                val insertSuccessHandler = InsertSuccessHandler(bpm, source, context)
                Fitness.getHistoryClient(context, account)
                    .insertData(dataSet)
                    .addOnSuccessListener {
                        insertSuccessHandler(it)
                    }
                    .addOnFailureListener { e ->
                        val tag = AppUtils2.decode("", "")

                        Log.e(tag, AppUtils2.decode("", ""), e)
                        EventLogger.log(context, AppUtils2.decode("", ""), AppUtils2.decode("", "") + e.message)
                    }
            } catch (e: Exception) {
                // Catches exceptions thrown while building or submitting the insert; errors from
                // the running insert arrive in the failure listener above instead.
                Log.e(logTag, AppUtils2.decode("", ""), e)
                EventLogger.log(context, AppUtils2.decode("", ""), AppUtils2.decode("", "") + e.message)
            }
        }
    }
}
