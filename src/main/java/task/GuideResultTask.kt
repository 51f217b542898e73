/*
 * Runs as the guide's last step. It marks the guide complete, builds a HeartRateInfo stamped with
 * the current time and the stored profile, restarts the app on the main screen and opens the
 * result screen for that record. The record is only passed to ResultActivity.start here, not
 * stored.
 */
package task

import android.content.Intent
import app.data.AppSettings
import app.export.HeartRateZones
import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.HeartRateInfo
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.MainActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.guide.GuideResultActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.result.ResultActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The guide ends with a BPM (HeartRateZones.selectedIndex): the guide is complete, the main screen opens and the
 * result screen shows that BPM over it.
 */
class GuideResultTask(
    val activity: GuideResultActivity,
    val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppSettings.setGuideComplete()
        val now = System.currentTimeMillis()
        val info = HeartRateInfo().apply {
            // The selected index itself is used as the BPM value.
            bpm = HeartRateZones.selectedIndex
            recordTime = now
            updateTime = now
            age = AppSettings.age
            gender = AppSettings.gender
            measureState = AppSettings.lastMeasureState
        }
        val intent = Intent(activity, MainActivity::class.java)
        // CLEAR_TASK together with NEW_TASK empties the current task first, so the guide screens
        // are not left under the main screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        ResultActivity.start(activity, info)
    }
}
