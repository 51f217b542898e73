package googlefit

import android.app.Activity
import app.fitness.SyncHeartRateCoroutine
import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.HeartRateInfo
import kotlinx.coroutines.runBlocking

/** After Google Fit is connected: writes the newest local heart-rate reading to Fit when it is newer. */
class WorkoutSyncTask(private val activity: Activity, private val info: HeartRateInfo?) : Runnable {
    override fun run() {
        runBlocking { SyncHeartRateCoroutine.syncHeartRate(info) }
    }
}
