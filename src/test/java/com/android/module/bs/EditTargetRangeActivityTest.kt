/*
 * Checks that editing the default target range in EditTargetRangeActivity changes the stage
 * ChartValueUtils.getStage gives for a record that is never touched. So getStage must read the
 * saved range on each call.
 */
package com.android.module.bs

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.data.GlobalSettings
import app.settings.GlucoseRange
import app.settings.GlucoseUnit
import app.settings.SyncRecord
import chart.ChartValueUtils
import com.android.module.bs.ui.EditTargetRangeActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import models.BsStage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class EditTargetRangeActivityTest {

    @Test
    fun changedDefaultRangeChangesTheStage() {
        GlobalSettings.bsUnit = GlucoseUnit.MG_DL.ordinal
        // With the default bounds, 120 mg/dL lies above the normal limit, which gives
        // PRE_DIABETES.
        val record = SyncRecord(GlucoseRange.DEFAULT.ordinal, 120.0)
        assertEquals(BsStage.PRE_DIABETES, ChartValueUtils.getStage(record))

        val activity = Robolectric.buildActivity(EditTargetRangeActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_range)!!
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // the header row holds the default range
        activity.findViewById<View>(R.id.cl_target)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        // Raising the normal upper bound to 130 puts 120 inside it, and 160 is entered as the
        // diabetes upper bound.
        dialog.findViewById<EditText>(R.id.ac_et_normal_right)!!.setText("130")
        dialog.findViewById<EditText>(R.id.ac_et_diabetes_right)!!.setText("160")
        dialog.findViewById<View>(R.id.acb_save)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The same record object now reads NORMAL, since 120 is below the new bound of 130.
        assertEquals(BsStage.NORMAL, ChartValueUtils.getStage(record))
    }
}
