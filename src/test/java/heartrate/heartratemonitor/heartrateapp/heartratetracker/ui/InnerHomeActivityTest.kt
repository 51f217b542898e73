package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InnerHomeActivityTest {
    @Test
    fun opensForTheCardsTypeAndKeepsItsIntegrityCheck() {
        // the home card's position, under the hidden extra key (its decoder hands back "")
        val intent = Intent(RuntimeEnvironment.getApplication(), InnerHomeActivity::class.java).putExtra("", 1)
        val activity = Robolectric.buildActivity(InnerHomeActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // the screen shows (its binding finds every view), and its back arrow closes it
        activity.findViewById<View>(R.id.ac_iv_back)!!.performClick()
        // without the expected signature the check hands over to the corruption notice
        assertEquals(
            EntranceCrashHandleActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className
        )
        assertTrue(activity.isFinishing)
    }
}
