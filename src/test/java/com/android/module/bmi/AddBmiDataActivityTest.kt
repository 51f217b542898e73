/*
 * Each test opens AddBmiDataActivity the way its launcher does, then presses back or uses the
 * date-time picker, and checks whether the screen asks before closing. A new record always asks on
 * back. An opened record closes straight away unless its time was changed in the picker.
 */
package com.android.module.bmi

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.data.GlobalSettings
import app.util.AppUtils
import bmidata.BmiPreferences
import com.android.module.bmi.db.BMIDataBean
import com.android.module.bmi.ui.AddBmiDataActivity
import com.android.module.framework.view.picker.DateTimePickerDialog
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/**
 * The BMI add/edit screen, opened as a record card opens it (AddBmiDataActivity.launcher.launch). The screen is created
 * but not shown: once its input view is attached it asks BmiRangeLoader for the ranges, whose asset path is a hidden
 * string, so the BMI result, category and save stop there (FileNotFoundException at BmiRangeLoader.loadBmiRanges).
 */
@RunWith(RobolectricTestRunner::class)
class AddBmiDataActivityTest {
    @Before
    fun setUp() {
        // The screen reads these settings when it is created, so they must be set first. Unit 1
        // for weight and 0 for height match the record's weightUnit and heightUnit.
        AppUtils.appContext = RuntimeEnvironment.getApplication()
        BmiPreferences.isFirstRecord = false
        GlobalSettings.weightUnitValue = 1
        GlobalSettings.heightUnitValue = 0
    }

    /**
     * launcher.launch only records a start on the host, and nextStartedActivity takes that intent,
     * so the screen gets the launcher's own extras. The screen is created and started but never
     * resumed.
     */
    private fun open(bean: BMIDataBean?): AddBmiDataActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AddBmiDataActivity.launcher.launch(host, bean)
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(AddBmiDataActivity::class.java, intent).create().start().get()
    }

    private fun record() = BMIDataBean().apply {
        id = 7L; age = 30; gender = 0
        // A year back and in June, so picking the first month-day entry is a visible change. The
        // test asserts that entry is 1 January.
        recordTime = Calendar.getInstance().apply { add(Calendar.YEAR, -1); set(Calendar.MONTH, Calendar.JUNE) }.timeInMillis
        weight = 70.0; weightUnit = 1; height = 175.0; heightUnit = 0; bmi = 22.9f; notes = emptyList()
    }

    /**
     * takeIf drops a dialog that is no longer showing, so null means the screen closed without
     * asking.
     */
    private fun askDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun title(dialog: Dialog) = dialog.findViewById<TextView>(R.id.tv_title)!!.text.toString()

    @Test
    fun backOnANewRecordAsksFirstAndDiscardCloses() {
        val activity = open(null)
        activity.onBackPressed()
        val dialog = askDialog()!!
        assertEquals(activity.getString(R.string.save_editing_ask), title(dialog))
        assertFalse(activity.isFinishing)

        // btn_neg discards the edit and finishes the screen.
        dialog.findViewById<View>(R.id.btn_neg)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anOpenedRecordClosesWithoutAskingUntilItsTimeIsChanged() {
        val unchanged = open(record())
        unchanged.onBackPressed()
        assertNull(askDialog())
        assertTrue(unchanged.isFinishing)

        val activity = open(record())
        activity.binding.tvLastUpdateTime.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = ShadowDialog.getLatestDialog() as DateTimePickerDialog
        // Index 0 of the month-day picker; save writes the pick back into bmiData.recordTime.
        picker.binding.npvMonthDay.value = 0
        picker.binding.btnSave.performClick()
        val picked = Calendar.getInstance().apply { timeInMillis = activity.bmiData!!.recordTime }
        assertEquals(Calendar.JANUARY, picked.get(Calendar.MONTH))
        assertEquals(1, picked.get(Calendar.DAY_OF_MONTH))

        activity.onBackPressed()
        assertEquals(activity.getString(R.string.save_editing_ask), title(askDialog()!!))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun thePickerOffersNoTimeAfterNow() {
        // With the time at now, each picker list ends at the current year, month-day and hour, and
        // the year list starts at 2016.
        val activity = open(record().apply { recordTime = System.currentTimeMillis() })
        activity.binding.tvLastUpdateTime.performClick()
        val picker = ShadowDialog.getLatestDialog() as DateTimePickerDialog
        val now = java.util.Date()
        assertEquals(java.text.SimpleDateFormat("yyyy", locale.AppLocales.locale).format(now), picker.arrayYear.last())
        assertEquals(java.text.SimpleDateFormat(format.DateFormatUtils.monthDayPattern(), locale.AppLocales.locale).format(now), picker.arrayMonthDay.last())
        assertEquals(java.text.SimpleDateFormat("HH", locale.AppLocales.locale).format(now), picker.arrayTime.last())
        assertEquals("2016", picker.arrayYear.first())
    }
}
