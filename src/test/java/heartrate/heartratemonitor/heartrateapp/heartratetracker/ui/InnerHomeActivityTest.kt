package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import app.chart.WeightMarkerView
import com.android.module.bmi.ui.AddBmiDataActivity
import com.android.module.bp.ui.BPTrackerFragment
import events.EventCenter
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InnerHomeActivityTest {
    // the home card's position (1: blood pressure), under the hidden extra key (its decoder hands back "")
    private val bloodPressureCard =
        Intent(RuntimeEnvironment.getApplication(), InnerHomeActivity::class.java).putExtra("", 1)

    @Test
    fun opensForTheCardsTypeAndKeepsItsIntegrityCheck() {
        // created, not yet laid out: the record list's pages are made at the first layout (see the test below)
        val activity = Robolectric.buildActivity(InnerHomeActivity::class.java, bloodPressureCard).create().start().resume().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.filterFragment is BPTrackerFragment)
        // its binding finds every view, and its back arrow closes it
        activity.findViewById<View>(R.id.ac_iv_back)!!.performClick()
        // without the expected signature the check hands over to the corruption notice
        assertEquals(
            EntranceCrashHandleActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className
        )
        assertTrue(activity.isFinishing)
    }

    @Test
    fun shownTheBloodPressureListStopsAtItsTrendsChartsHiddenMarkerColour() {
        // BPTrackerFragment's first page (TrendsFragment) builds its chart, whose marker view parses a hidden colour
        val error = assertThrows(RuntimeException::class.java) {
            Robolectric.buildActivity(InnerHomeActivity::class.java, bloodPressureCard).setup()
        }
        val cause = generateSequence<Throwable>(error) { it.cause }.last()
        assertTrue(cause is StringIndexOutOfBoundsException)
        assertTrue(cause.stackTrace.any { it.className == WeightMarkerView::class.java.name && it.methodName == "<init>" })
    }

    @Test
    fun anEmptyWeightListsAddButtonOpensTheAddScreen() {
        val weightCard = Intent(RuntimeEnvironment.getApplication(), InnerHomeActivity::class.java).putExtra("", 3)
        val activity = Robolectric.buildActivity(InnerHomeActivity::class.java, weightCard).create().start().resume().get()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(activity).nextStartedActivity // the integrity check's hand-over
        // the empty-list event (its name hidden) as the trends page posts it; that page is made at the first layout,
        // where its chart stops at a hidden colour (WeightChartController.kt:41)
        EventCenter.instance.post("", true)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.empty_layer)!!.visibility)
        activity.findViewById<View>(R.id.add_record_button)!!.performClick()
        assertEquals(AddBmiDataActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
