package com.android.module.bmi

import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.bmi.WeightChartController
import app.bmi.history.BmiHistoryFragment
import app.bmi.history.BmiViewModel
import app.bmi.history.EmitRecordsCoroutine
import app.model.BmiRangeItem
import bmi.BmiRangeLoader
import bmi.filter.FilterDialog
import com.android.module.bmi.db.BMIDataBean
import com.android.module.bmi.model.BMIConfigInfo
import com.android.module.bmi.ui.AddBmiDataActivity
import com.android.module.bmi.ui.BmiTrackerFragment
import heartrate.heartratemonitor.heartrateapp.heartratetracker.PageHost
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.InnerHomeActivity
import kotlinx.coroutines.runBlocking
import model.FilterItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The weight card's record list (BmiTrackerFragment): the record screen places it; its history page shows the records
 * the tracker page hands on as cards, and its filters narrow them.
 */
@RunWith(RobolectricTestRunner::class)
class BmiHistoryTest {
    // the home card's position (3: weight), under the hidden extra key (its decoder hands back "")
    private val weightCard =
        Intent(RuntimeEnvironment.getApplication(), InnerHomeActivity::class.java).putExtra("", 3)



    private fun record(time: Long, kg: Double, age: Int) = BMIDataBean().apply {
        id = time; recordTime = time; gender = 0; this.age = age; height = 175.0; heightUnit = 0
        weight = kg; weightUnit = 1; bmi = (kg / (1.75 * 1.75)).toFloat()
    }

    private fun RecyclerView.texts(id: Int): List<String> {
        measure(0, 0)
        layout(0, 0, 1080, 4000)
        return (0 until adapter!!.itemCount).map {
            findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(id)!!.text.toString()
        }
    }

    @After
    fun dropRanges() {
        BmiRangeLoader.cache = null
    }

    @Test
    fun theWeightCardsListFiltersAndStopsAtItsTrendChartsHiddenLineColour() {
        val activity = Robolectric.buildActivity(InnerHomeActivity::class.java, weightCard).create().start().resume().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.filterFragment is BmiTrackerFragment)
        // before its pages are laid out, its filter button opens the weight filter sheet
        activity.findViewById<View>(R.id.ll_filter)!!.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is FilterDialog)
        // shown, its first page (BmiTrendsFragment) makes its WeightChartController, which parses a hidden colour
        val error = assertThrows(RuntimeException::class.java) {
            Robolectric.buildActivity(InnerHomeActivity::class.java, weightCard).setup()
        }
        val cause = generateSequence<Throwable>(error) { it.cause }.last()
        assertTrue(cause is StringIndexOutOfBoundsException)
        assertTrue(cause.stackTrace.any { it.className == WeightChartController::class.java.name && it.methodName == "<init>" })
    }

    @Test
    fun recordsShowNewestFirstAndFiltersNarrowThem() {
        // BmiRangeLoader's asset paths and keys are hidden strings, so no range table loads; the test hands the
        // loader the adult table as its cache holds a loaded one (its cache key is hidden too, so it reads as "")
        BmiRangeLoader.cache = hashMapOf(
            "" to Pair(
                BMIConfigInfo(), listOf(
                    BmiRangeItem(Color.BLUE, 0f, 18.4f, "Underweight", "<18.5"),
                    BmiRangeItem(Color.GREEN, 18.5f, 24.9f, "Normal", "18.5-24.9"),
                    BmiRangeItem(Color.RED, 25f, 99f, "Overweight", ">=25")
                )
            )
        )
        val host = PageHost.show(R.id.view_pager) { BmiHistoryFragment() }
        val activity = host.requireActivity()
        val viewModel = ViewModelProvider(host)[BmiViewModel::class.java]
        val newer = record(2_000_000L, 70.0, 30)
        val older = record(1_000_000L, 90.0, 40)

        // BMIDataBeanDao's hidden table and column names stop BmiViewModel.refreshData's read, so the records come in
        // as refreshData hands on what the repository reads: newest first
        runBlocking { EmitRecordsCoroutine(null, viewModel, listOf(newer, older)).run() }
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.rv_list)!!
        assertEquals(listOf("70.00", "90.00"), list.texts(R.id.tv_value))
        assertTrue(list.texts(R.id.tv_bmi)[0].startsWith("Normal"))
        assertTrue(list.texts(R.id.tv_bmi)[1].startsWith("Overweight"))

        // a profile filter keeps that profile's records; one that matches none leaves the whole list
        val profile = listOf("profile" to listOf(FilterItem("", "profile", true, 0, 40, "175.0")))
        runBlocking { EmitRecordsCoroutine(profile, viewModel, listOf(newer, older)).run() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("90.00"), list.texts(R.id.tv_value))
        val nobody = listOf("profile" to listOf(FilterItem("", "profile", true, 1, 50, "160.0")))
        runBlocking { EmitRecordsCoroutine(nobody, viewModel, listOf(newer, older)).run() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("70.00", "90.00"), list.texts(R.id.tv_value))

        // a tap on a card opens its record in the add screen
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(AddBmiDataActivity::class.java.name, started.component!!.className)
        // under the hidden extra key (its decoder hands back "")
        @Suppress("DEPRECATION")
        assertEquals(newer.id, (started.getSerializableExtra("") as BMIDataBean).id)
    }
}
