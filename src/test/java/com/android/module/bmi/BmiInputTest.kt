/*
 * Builds BMIInputDataView straight into a host activity, with kg and cm settings and an empty
 * BMIDataBean. The view reports each new BMI through setOnBmiResult into reportedBmi. Tests type
 * into the fields, switch units by clicking the weight and height layers, and fire the focus-loss
 * listener to make the view clamp values.
 */
package com.android.module.bmi

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.data.GlobalSettings
import app.util.AppUtils
import bmidata.BmiPreferences
import com.android.module.bmi.db.BMIDataBean
import com.android.module.bmi.view.BMIInputDataView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The weight/height input of the BMI add screen, as a user with earlier records (kg, cm) meets it. */
@RunWith(RobolectricTestRunner::class)
class BmiInputTest {
    private lateinit var input: BMIInputDataView
    /**
     * Last BMI the view passed on; it stays 0 until the view reports one.
     */
    private var reportedBmi = 0f

    @Before
    fun setUp() {
        AppUtils.appContext = RuntimeEnvironment.getApplication()
        BmiPreferences.isFirstRecord = false
        GlobalSettings.weightUnitValue = 1
        GlobalSettings.heightUnitValue = 0
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        input = BMIInputDataView(activity, null)
        input.bmiBean = BMIDataBean()
        input.setOnBmiResult { reportedBmi = it }
        activity.setContentView(input)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Calls the field's focus listener with hasFocus false, as leaving the field would, which is
     * where out-of-range input is clamped.
     */
    private fun leave(field: android.widget.EditText) = field.onFocusChangeListener.onFocusChange(field, false)

    @Test
    fun bmiFromKgCmAndFromLbFtInAgree() {
        input.binding.etWeight.setText("80")
        input.binding.etHeightCm.setText("180")
        val metric = reportedBmi
        // 80 / 1.8² ≈ 24.69, and the view is expected to report 24.7 within 0.001.
        assertEquals(24.7f, metric, 0.001f)

        input.binding.weightLayer.performClick()
        input.binding.heightLayer.performClick()
        // 80 kg shows as 176.37 lb, and 180 cm (about 70.9 in) shows as 5 ft 11 in.
        assertEquals("176.37", input.binding.etWeight.text.toString())
        assertEquals("5", input.binding.etHeightFt.text.toString())
        assertEquals("11", input.binding.etHeightIn.text.toString())
        // The BMI recomputed from the rounded 176.37 lb and 71 in comes to about 24.6, so a
        // tolerance of 0.15 is allowed.
        assertEquals(metric, reportedBmi, 0.15f)
    }

    @Test
    fun outOfRangeWeightAndHeightAreClamped() {
        input.binding.etWeight.setText("300")
        leave(input.binding.etWeight)
        // 300 is above the weight limit and comes back as 250.00; a height of 12 cm is raised to
        // 30.
        assertEquals("250.00", input.binding.etWeight.text.toString())

        input.binding.etHeightCm.setText("12")
        leave(input.binding.etHeightCm)
        assertEquals("30", input.binding.etHeightCm.text.toString())

        input.binding.heightLayer.performClick()
        input.binding.etHeightFt.setText("9")
        input.binding.etHeightIn.setText("7")
        leave(input.binding.etHeightIn)
        // 9 ft 7 in is above the height limit and comes back as 8 ft 2 in.
        assertEquals("8", input.binding.etHeightFt.text.toString())
        assertEquals("2", input.binding.etHeightIn.text.toString())
    }
}
