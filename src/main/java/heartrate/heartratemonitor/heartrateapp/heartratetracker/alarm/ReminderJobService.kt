/*
 * Runs as a scheduled job. It initializes the app, reads reminder types and a trigger time from
 * the job extras, and re-sends them as a broadcast limited to this app's package. The work
 * finishes synchronously, and the job never asks to be rescheduled.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.alarm

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Intent

import app.util.AppUtils2

import startup.AppInitializer as ConfigHelper

import log.Logger

import startup.AppInitializer as InitHelper

class ReminderJobService : JobService() {
    override fun onStartJob(params: JobParameters?): Boolean {
        return try {
            InitHelper.init(this)
            ConfigHelper.init(this)
            Logger.tag(AppUtils2.decode("", "")).debug(AppUtils2.decode("", ""))
            val extra = params?.extras
            if (extra != null) {
                // A missing type array or a non-positive time ends the job without sending
                // anything.
                val typeArray = extra.getIntArray(AppUtils2.decode("", "")) ?: return false
                val reminderTime = extra.getLong(AppUtils2.decode("", ""))
                if (reminderTime <= 0) return false
                //Sendbroadcast
                val intent = Intent(AppUtils2.decode("", ""))
                // The int array is copied into an ArrayList<Int> because putIntegerArrayListExtra
                // only accepts an ArrayList.
                val types = arrayListOf<Int>().apply { addAll(typeArray.toList()) }
                intent.putIntegerArrayListExtra(AppUtils2.decode("", ""), types)
                intent.putExtra(AppUtils2.decode("", ""), reminderTime)
                // Setting the package keeps the broadcast from reaching receivers in other apps.
                intent.setPackage(packageName)
                sendBroadcast(intent)
                Logger.tag(AppUtils2.decode("", "")).log(AppUtils2.decode("", "") + types + AppUtils2.decode("", "") + AppUtils2.formatTime(reminderTime))
            }
            // Returning false tells the system the job is already done, so no jobFinished call is
            // pending.
            false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * False means an interrupted job is not retried.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        return false
    }
}
