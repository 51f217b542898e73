/*
 * Covers the blood-sugar filter in two places. The first test gives FilterDialog a bare fragment
 * whose BsViewModel holds two records, and checks that saving with the after-meal condition chosen
 * returns only that record. The second opens the blood-sugar card in InnerHomeActivity and sets a
 * condition filter on its BsTrackerFragment before new records arrive. It then checks that the
 * average, minimum and maximum all come from the filtered records.
 */
package com.android.module.bs

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.settings.GlucoseRange
import app.settings.SyncRecord
import chart.ChartValueUtils
import com.android.module.bs.ui.BsTrackerFragment
import dialog.FilterDialog
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.findText
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.InnerHomeActivity
import model.FilterItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import viewmodel.BsViewModel

@RunWith(RobolectricTestRunner::class)
class BsFilterTest {

    @Test
    fun savingTheFilterSheetHandsOnTheRecordsOfTheChosenCondition() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set on the activity before it is created, so the views inflated during
        // setup use AppTheme.
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        // stands where BsTrackerFragment owns the records
        val tracker = Fragment()
        activity.supportFragmentManager.beginTransaction().add(tracker, null).commitNow()
        val fasting = SyncRecord(GlucoseRange.NORMAL.ordinal, 90.0)
        val afterMeal = SyncRecord(GlucoseRange.AFTER_MEAL.ordinal, 150.0)
        // The records go on the view model scoped to tracker, which is the fragment the dialog is
        // then given.
        ViewModelProvider(tracker)[BsViewModel::class.java].records.value = listOf(fasting, afterMeal)

        var saved: List<SyncRecord>? = null
        val dialog = FilterDialog(tracker, null) { _, list -> saved = list }
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        // Conditions are listed by their localized label, so the chip is found through getLabel.
        findText(dialog.binding.root, GlucoseRange.AFTER_MEAL.getLabel(activity))!!.performClick()
        dialog.binding.btnSave.performClick()

        assertEquals(listOf(afterMeal), saved)
    }

    @Test
    fun reloadedWithAFilterOnTheStatsAreTheFilteredRecords() {
        // the blood-sugar card's record list (created, not laid out: its chart page stops at a hidden colour)
        val card = Intent(RuntimeEnvironment.getApplication(), InnerHomeActivity::class.java).putExtra("", 2)
        val activity = Robolectric.buildActivity(InnerHomeActivity::class.java, card).create().start().resume().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tracker = activity.filterFragment as BsTrackerFragment
        val afterMeal = GlucoseRange.AFTER_MEAL.getLabel(activity)
        // One checked after-meal condition filter is put in place before the records arrive, so
        // the update below is filtered when it is applied.
        tracker.chartEntries = listOf("" to listOf(FilterItem(afterMeal, ChartValueUtils.KIND_CONDITION, true)))
        tracker.viewModel.records.value =
            listOf(SyncRecord(GlucoseRange.NORMAL.ordinal, 90.0), SyncRecord(GlucoseRange.AFTER_MEAL.ordinal, 150.0))

        val stats = listOf(R.id.ac_tv_average_value, R.id.ac_tv_min_value, R.id.ac_tv_max_value)
        val shown = stats.map { activity.findViewById<TextView>(it)!!.text.toString() }
        // Only the 150.0 record passes the filter, so the average, minimum and maximum are all
        // 150.0, formatted as the screen formats values.
        assertEquals(List(3) { ChartValueUtils.formatValue(150.0) }, shown)
    }
}
