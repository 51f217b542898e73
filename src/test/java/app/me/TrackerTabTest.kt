package app.me

import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.feedback.AddRecordDialog
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.HeartRateInfo
import heartrate.heartratemonitor.heartrateapp.heartratetracker.findText
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.EntranceCrashHandleActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.InnerHomeActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.MainActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.result.ResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TrackerTabTest {
    @Test
    fun trackerTabPlacesTheHeartRateListWhoseChartStopsAtAHiddenColour() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(getMainLooper()).idle()
        activity.findViewById<View>(R.id.navigation_tracker)!!.performClick()
        // the list's pager makes its chart page, whose TrackerChartLayout parses WeightMarkerView's hidden colour
        val stop = runCatching { shadowOf(getMainLooper()).idle() }.exceptionOrNull()!!
        assertTrue(generateSequence(stop) { it.cause }.last().stackTrace.any {
            it.className == "app.chart.WeightMarkerView" && it.methodName == "<init>"
        })

        val tab = activity.supportFragmentManager.fragments.single { it.isVisible } as TrackerFragment
        assertTrue(tab.childFragmentManager.findFragmentById(R.id.trackerContainer) is TrackerFragment2)
        assertEquals(activity.getString(R.string.heart_rate), tab.binding.tvTitleHolder.text.toString())
        // the tab's signature checks stay in force: without the expected signature they hand over
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component!!.className }
        assertTrue(started.any { it == EntranceCrashHandleActivity::class.java.name })
    }

    private fun record(bpm: Int, note: String) = HeartRateInfo().apply {
        this.bpm = bpm
        age = 30
        measureState = "resting"
        notes = listOf(note)
    }

    @Test
    fun filterSheetNarrowsTheListAndItsAverageMaxMin() {
        // the page's view is made but not laid out, so its pager does not make the chart page (see above)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().start().get()
        activity.setTheme(R.style.AppTheme)
        val page = TrackerFragment2()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        // the tracker tab's filter (ll_filter, or btn_add on the main screen) opens the sheet, which reads the stored
        // records; HeartRateInfoDao's hidden table and column names stop that read, so the records are handed to it
        page.showAddDialog()
        val dialog = ShadowDialog.getLatestDialog() as AddRecordDialog
        dialog.records = listOf(record(72, "Coffee"), record(95, "Stress"), record(110, "Stress"), record(64, "Rest"))
        dialog.updateList()
        shadowOf(getMainLooper()).idle()
        findText(dialog.binding.root, "#Stress")!!.performClick()
        dialog.binding.btnSave.performClick()
        shadowOf(getMainLooper()).idle()

        val view = page.requireView()
        assertEquals("102", view.findViewById<TextView>(R.id.tv_bpm_average)!!.text.toString())
        assertEquals("110", view.findViewById<TextView>(R.id.tv_bpm_max)!!.text.toString())
        assertEquals("95", view.findViewById<TextView>(R.id.tv_bpm_min)!!.text.toString())
        val shown = ViewModelProvider(activity)[MainViewModel::class.java].filterFlow.replayCache.single()
        assertEquals(listOf(95, 110), shown.map { it.bpm })
        assertEquals(Pair(false, 2), page.getEmptyState())
    }

    @Test
    fun heartRateCardsListMeasuresOrAddsByHand() {
        // the heart-rate card's position under the hidden extra key; the screen is made but not shown, so the list's
        // pager does not lay out its chart page (which stops at the hidden colour, see above)
        val intent = Intent(RuntimeEnvironment.getApplication(), InnerHomeActivity::class.java).putExtra("", 0)
        val activity = Robolectric.buildActivity(InnerHomeActivity::class.java, intent).create().start().get()
        shadowOf(getMainLooper()).idle()
        val view = (activity.filterFragment as TrackerFragment2).requireView()
        assertEquals(activity.getString(R.string.measure), view.findViewById<TextView>(R.id.tv_add)!!.text)

        view.findViewById<View>(R.id.view_add_manually)!!.performClick()
        // (the screen's integrity check has handed over to the corruption notice before this)
        val started = generateSequence { shadowOf(activity).nextStartedActivity }
            .first { it.component!!.className == ResultActivity::class.java.name }
        assertFalse(started.hasExtra(ResultActivity.EXTRA_ID))

        // "measure": back to the home screen, which changes to the measure tab on result 1010
        view.findViewById<View>(R.id.btn_add)!!.performClick()
        assertEquals(1010, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("", false))
    }
}
