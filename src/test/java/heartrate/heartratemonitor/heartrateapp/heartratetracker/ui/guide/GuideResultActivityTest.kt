/*
 * Sets a measured bpm in HeartRateZones, builds GuideResultActivity, drains its integrity
 * hand-over, and taps Start now. It checks that the guide is marked complete and that
 * ResultActivity is started with that bpm. It then checks that MainActivity is started after it,
 * carrying the new-task flag.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.guide

import android.content.Intent
import android.os.Looper
import android.view.View
import app.data.AppSettings
import app.export.HeartRateZones
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.EntranceCrashHandleActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.MainActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.result.ResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GuideResultActivityTest {
    @Test
    fun startNowCompletesTheGuideAndShowsTheMeasuredBpm() {
        // The bpm is set before the screen is built, and Start now hands this value on as the
        // result's bpm extra.
        HeartRateZones.selectedIndex = 72
        val activity = Robolectric.buildActivity(GuideResultActivity::class.java).setup().get()
        val shadow = shadowOf(activity)
        // its signature guards expect hidden values, so the integrity screen is handed over first
        assertEquals(EntranceCrashHandleActivity::class.java.name, shadow.nextStartedActivity.component!!.className)

        activity.findViewById<View>(R.id.btn_start_now)!!.performClick()
        // Idling lets any posted work run before the flags and started intents are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AppSettings.isGuideComplete)
        // the result screen opens over the main screen
        val result = shadow.nextStartedActivity
        assertEquals(ResultActivity::class.java.name, result.component!!.className)
        // The 72 set at the start comes through unchanged.
        assertEquals(72, result.getIntExtra(ResultActivity.EXTRA_BPM, 0))
        // The queue keeps start order, so the main screen comes out after the result screen.
        val main = shadow.nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // the guide leaves the back stack: clear-task works only with new-task
        assertTrue(main.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
