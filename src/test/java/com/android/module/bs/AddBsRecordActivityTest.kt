/*
 * Exercises the blood-sugar add and edit screen. open() passes a SyncRecord and an edit flag as
 * extras, and pick() chooses an item in whichever list dialog the last click opened. The tests
 * cover unit switching (the record keeps mg/dL in weight whatever unit is shown), overwriting
 * typed text, the stage following the condition range stored in count, deletion from the edit
 * screen, and saving chosen notes. The unit lives in GlobalSettings.bsUnit, so tests that depend
 * on it set it first.
 */
package com.android.module.bs

import android.content.Intent
import android.os.Looper
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import app.data.GlobalSettings
import app.settings.GlucoseRange
import app.settings.GlucoseUnit
import app.settings.SyncRecord
import com.android.module.bs.ui.AddBsRecordActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AddBsRecordActivityTest {

    private fun open(record: SyncRecord, isEdit: Boolean = false): AddBsRecordActivity {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(context, AddBsRecordActivity::class.java)
            .putExtra("record", record).putExtra("is_edit", isEdit)
        return Robolectric.buildActivity(AddBsRecordActivity::class.java, intent).setup().get()
    }

    /** Picks item [index] of the list dialog the last click opened. */
    private fun pick(index: Int) {
        // The cast throws ClassCastException unless the last dialog is an AlertDialog, so pick
        // must directly follow the click that opened a list dialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val list: ListView = dialog.listView
        shadowOf(list).performItemClick(index)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun mgDlValueConvertsToMmolAndBack() {
        GlobalSettings.bsUnit = GlucoseUnit.MG_DL.ordinal
        val activity = open(SyncRecord(GlucoseRange.DEFAULT.ordinal, 100.0))
        assertEquals("100", activity.binding.etValue.text.toString())

        activity.binding.tvUnit.performClick()
        // The asserted values fit a factor of 18: 100 / 18 ≈ 5.56, which is shown as 5.6.
        pick(GlucoseUnit.MMOL_L.ordinal)
        assertEquals("5.6", activity.binding.etValue.text.toString())
        assertEquals(GlucoseUnit.MMOL_L.ordinal, GlobalSettings.bsUnit)

        activity.binding.tvUnit.performClick()
        pick(GlucoseUnit.MG_DL.ordinal)
        assertEquals("100", activity.binding.etValue.text.toString())
        // Switching back shows 100, not 5.6 × 18 = 100.8, because the stored weight stays at 100.0
        // mg/dL while the display changes.
        assertEquals(100.0, activity.record.weight, 0.0)

        // a value typed in mmol/L is kept in mg/dL
        activity.binding.tvUnit.performClick()
        pick(GlucoseUnit.MMOL_L.ordinal)
        activity.binding.etValue.setText("7.0")
        // onInputFinished reads the typed mmol/L text into the record: 7.0 × 18 = 126.0 mg/dL.
        activity.onInputFinished(activity, GlucoseUnit.MMOL_L)
        assertEquals(126.0, activity.record.weight, 1e-9)
    }

    @Test
    fun typingOverASelectedValueReplacesIt() {
        GlobalSettings.bsUnit = GlucoseUnit.MG_DL.ordinal
        val activity = open(SyncRecord(GlucoseRange.DEFAULT.ordinal, 120.0))
        // Replaces all three characters of 120, and the field must then hold exactly the new text.
        activity.binding.etValue.text!!.replace(0, 3, "95")
        assertEquals("95", activity.binding.etValue.text.toString())
    }

    @Test
    fun stageFollowsTheTargetRangeOfTheCondition() {
        GlobalSettings.bsUnit = GlucoseUnit.MG_DL.ordinal
        // 120 mg/dL: pre-diabetes by the default range (99..126), normal after a meal (own range 99..140, on)
        val activity = open(SyncRecord(GlucoseRange.DEFAULT.ordinal, 120.0))
        assertEquals(activity.getString(R.string.pre_diabetes), activity.binding.tvStage.text.toString())

        activity.binding.tvRange.performClick()
        pick(GlucoseRange.AFTER_MEAL.ordinal)
        // The chosen range is stored as its ordinal in record.count.
        assertEquals(GlucoseRange.AFTER_MEAL.ordinal, activity.record.count)
        assertEquals(activity.getString(R.string.bs_stage_normal), activity.binding.tvStage.text.toString())
    }

    @Test
    fun deleteClosesTheEditScreen() {
        val activity = open(SyncRecord(GlucoseRange.DEFAULT.ordinal, 90.0), isEdit = true)
        activity.binding.btnDelete.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The delete runs off the main looper. The pause and the second idle give it time to come
        // back before isFinishing is read.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
    @Test
    fun chosenNotesAreKeptWithTheRecord() {
        val activity = open(SyncRecord(GlucoseRange.DEFAULT.ordinal, 90.0))
        activity.binding.tvNotes.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        val notes = dialog.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_notes)!!
        notes.measure(0, 0)
        // Measuring and laying out lets the RecyclerView create the row holders that are clicked.
        notes.layout(0, 0, 1080, 1920)
        // position 0 is the "add" entry, 1 the first tag
        notes.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        dialog.findViewById<android.view.View>(R.id.btn_save)!!.performClick()
        // The first tag is feel_well, and saving the dialog stores it as the record's only note.
        assertEquals(listOf(activity.getString(R.string.feel_well)), chart.ChartValueUtils.getNotes(activity.record))
    }
}
