/*
 * Hosts a bare TrackerListFragment subclass without a view and emits two records into its
 * BmiViewModel. It then opens FilterDialog with an ItemBinder that captures the records passed on
 * save. Clicking the profile label built from the first record and saving must pass on only that
 * record.
 */
package com.android.module.bmi

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.bmi.history.BmiViewModel
import app.util.AppUtils
import base.TrackerListFragment
import binder.ItemBinder
import bmi.filter.FilterDialog
import com.android.module.bmi.db.BMIDataBean
import heartrate.heartratemonitor.heartrateapp.heartratetracker.findText
import kotlinx.coroutines.runBlocking
import model.FilterItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The weight filter sheet of a tracker page: it offers each profile of the records and hands on the records it keeps. */
@RunWith(RobolectricTestRunner::class)
class BmiFilterTest {
    /**
     * Adds nothing to TrackerListFragment; the test only needs an instance to host and hand to
     * FilterDialog.
     */
    class WeightPage : TrackerListFragment()

    private fun record(gender: Int, age: Int, heightCm: Double, weightKg: Double) = BMIDataBean().apply {
        /**
         * nanoTime gives the two records distinct ids, so they stay separate records.
         */
        id = System.nanoTime(); recordTime = System.currentTimeMillis()
        this.gender = gender; this.age = age; height = heightCm; heightUnit = 0; weight = weightKg; weightUnit = 1
    }

    @Test
    fun choosingAProfileKeepsThatPersonsRecords() {
        AppUtils.appContext = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = WeightPage()
        // Added by tag with no container, so the page has no view; the dialog only needs the page
        // and its ViewModel.
        activity.supportFragmentManager.beginTransaction().add(page, "weight").commitNow()
        val mine = record(0, 30, 170.0, 70.0)
        val theirs = record(1, 25, 160.0, 55.0)
        // emit suspends, hence runBlocking; the records are in the channel before the dialog is
        // shown.
        runBlocking { ViewModelProvider(page)[BmiViewModel::class.java].recordsChannel.emit(listOf(mine, theirs)) }

        var saved: List<BMIDataBean>? = null
        // The binder keeps the records the dialog hands on at save, so the assertion can read
        // them.
        val dialog = FilterDialog(page, null, object : ItemBinder<BMIDataBean> {
            override fun bind(filters: List<Pair<String, List<FilterItem>>>?, records: List<BMIDataBean>) {
                saved = records
            }
        })
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()

        // The label comes from gender 0, age 30 and 170.0 cm, as the first record has them.
        findText(dialog.binding.root, "Male, Age 30, 170.0 cm")!!.performClick()
        dialog.binding.btnSave.performClick()

        assertEquals(listOf(mine), saved)
    }
}
