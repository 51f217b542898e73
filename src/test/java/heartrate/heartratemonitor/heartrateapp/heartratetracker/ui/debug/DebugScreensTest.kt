/*
 * Walks through the debug screens. DebugActivity's rows switch flags in DebugSettings and open
 * DebugABActivity and DebugAdActivity, and each of those is closed by its close icon. The start
 * helper builds a screen and drains every activity it started, checking those hand-overs. click
 * taps a row and returns the next started intent, which is then used to build the next screen.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.debug

import android.app.Activity
import android.content.Intent
import android.view.View
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.DebugActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.DebugAdActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.EntranceCrashHandleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.DebugSettings

@RunWith(RobolectricTestRunner::class)
class DebugScreensTest {
    /** Starts [screen] (with [intent]); where it has signature checks, they stay in force and hand over. */
    private fun <T : Activity> start(screen: Class<T>, intent: Intent? = null, checked: Boolean = true): T {
        val activity = Robolectric.buildActivity(screen, intent).setup().get()
        // generateSequence stops at the first null, so this takes every intent started so far.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        // checked says whether the screen must have handed over at least once.
        assertEquals(checked, started.isNotEmpty())
        // all() is true on an empty list. So with checked false, the screen passes only when it
        // started nothing.
        assertTrue(started.all { it.component!!.className == EntranceCrashHandleActivity::class.java.name })
        return activity
    }

    /**
     * Returns the next started intent, or null. Toggle rows ignore the result, while navigation
     * rows pass it to start.
     */
    private fun Activity.click(row: Int): Intent? {
        findViewById<View>(row)!!.performClick()
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun theDebugSwitchesAreKeptAndTheDebugScreensOpenEachOther() {
        val debug = start(DebugActivity::class.java)
        // Each tap flips its flag, and a second tap turns it back off.
        debug.click(R.id.debug_always_showguide)
        debug.click(R.id.debug_simulation_measure)
        assertTrue(DebugSettings.alwaysShowGuide && DebugSettings.simulationMeasure)
        debug.click(R.id.debug_simulation_measure)
        assertEquals(false, DebugSettings.simulationMeasure)

        // The intent from the debug row builds the A/B screen, which is expected to hand over
        // nothing.
        val ab = start(DebugABActivity::class.java, debug.click(R.id.debug_ab), checked = false)
        // its rows compare with hidden on/off texts (both ""), so they can't be switched on here
        ab.findViewById<View>(R.id.iv_close)!!.performClick()
        assertTrue(ab.isFinishing)

        val ads = start(DebugAdActivity::class.java, debug.click(R.id.debug_ad_set))
        // The skip-splash row sets its flag in DebugSettings.
        ads.click(R.id.debug_skip_splash_ad)
        assertTrue(DebugSettings.skipSplashAd)
        ads.findViewById<View>(R.id.iv_close)!!.performClick()
        assertTrue(ads.isFinishing)
    }
}
