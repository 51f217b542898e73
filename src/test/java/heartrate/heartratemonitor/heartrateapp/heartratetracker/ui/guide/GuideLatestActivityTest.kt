/*
 * Drives GuideLatestActivity, where a user types a remembered bpm. A value in range is stored in
 * HeartRateZones.selectedIndex and the guide moves on to GuideMeasureActivity, while "forgot"
 * clears the value and moves on as well. A value out of range keeps the screen open, and pressing
 * back returns it clamped to the caller. start resets the shared index and drains the two
 * hand-overs before returning; click idles the looper so that posted work runs before the asserts.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.guide

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.export.HeartRateZones
import app.util.AppUtils2
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.EntranceCrashHandleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GuideLatestActivityTest {
    private fun start(): GuideLatestActivity {
        // The index is a shared static, so it is reset to -1 to keep a value left by another test
        // from leaking in.
        HeartRateZones.selectedIndex = -1
        val activity = Robolectric.buildActivity(GuideLatestActivity::class.java).setup().get()
        // its two signature guards expect hidden values, so each hands over to the integrity screen first
        repeat(2) {
            assertEquals(EntranceCrashHandleActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
        return activity
    }

    private fun GuideLatestActivity.click(id: Int) {
        findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aRememberedBpmGoesOnToMeasuringAndForgotGoesWithoutOne() {
        val activity = start()
        activity.findViewById<EditText>(R.id.et_bpm_value)!!.setText("72")
        activity.click(R.id.btn_next)
        // 72 is stored as typed.
        assertEquals(72, HeartRateZones.selectedIndex)
        assertEquals(GuideMeasureActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        activity.click(R.id.layer_forgot)
        // Forgot sets the index back to -1 even after 72 was stored.
        assertEquals(-1, HeartRateZones.selectedIndex)
        assertEquals(GuideMeasureActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aBpmOutside40To220StaysAndIsClampedForTheCaller() {
        val activity = start()
        // 250 is above 220, so Next neither moves on nor stores anything.
        activity.findViewById<EditText>(R.id.et_bpm_value)!!.setText("250")
        activity.click(R.id.btn_next)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(-1, HeartRateZones.selectedIndex)
        // closing hands the clamped value back to the screen that opened it
        activity.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // On back, 250 is returned clamped to the upper bound of 220.
        assertEquals(220, shadowOf(activity).resultIntent.getIntExtra(AppUtils2.decode("", ""), -1))
    }
}
