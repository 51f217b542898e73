/*
 * Starts MainActivity and checks that it opens on the home tab, with that tab's button selected.
 * It also checks that HomeFragment's blood-pressure card shows today's record count and opens
 * InnerHomeActivity for a result. start idles the main looper so that fragment transactions have
 * run before any test looks at the visible fragment.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui

import android.os.Looper.getMainLooper
import android.view.View
import app.data.HomeItemData
import app.data.ListItemState
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private fun start(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(getMainLooper()).idle()
        return activity
    }

    /**
     * single() throws if no fragment is visible or more than one is, so this also checks that the
     * tabs don't overlap.
     */
    private fun MainActivity.shownFragment() = supportFragmentManager.fragments.single { it.isVisible }

    @Test
    fun opensWithTheHomeTab() {
        val activity = start()
        assertTrue(activity.shownFragment() is HomeFragment)
        assertTrue(activity.findViewById<View>(R.id.navigation_home)!!.isSelected)
        // the home tab's integrity check stays in force: without the expected signature it hands over
        assertEquals(
            EntranceCrashHandleActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className
        )
    }

    @Test
    fun homeCardShowsTodaysRecordsAndOpensTheRecordScreen() {
        val activity = start()
        val home = activity.shownFragment() as HomeFragment
        // the blood-pressure card as MainViewModel.getHomeItemData delivers it: two records today
        home.bindRecordHint(
            ListItemState.OtherState(HomeItemData(1, 2)), home.binding.tvBpRecord, home.binding.clBloodPressure, 1
        )
        // The count 2 is formatted as the string "2" into the "x records today" text.
        assertEquals(activity.getString(R.string.x_record_today, "2"), home.binding.tvBpRecord.text.toString())

        home.binding.clBloodPressure.performClick()
        // The inner screen is started for a result.
        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(InnerHomeActivity::class.java.name, intent.component!!.className)
        // The extra carries 1, the value passed as bindRecordHint's last argument.
        assertEquals(1, intent.getIntExtra("", -1))
    }
}
