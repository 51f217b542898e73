/*
 * Drives the blood-pressure add and edit screen under Robolectric. Each test opens it through
 * open(), which relays a HealthRecord by the screen's own start() intent. The tests then move its
 * number pickers or tap its rows and dialogs, and check the stage label, the save and delete
 * buttons, and the fields written onto activity.currentRecord. Saving and deleting finish the
 * screen only after work off the main thread, so those tests poll with awaitFinishing, which keeps
 * draining the main looper.
 */
package com.android.module.bp

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.bp.viewmodel.BloodPressureStage
import app.bp.viewmodel.HealthRecord
import com.android.module.bp.ui.BPAddRecordActivity
import app.data.AppSettings
import com.android.module.framework.dialog.GuideAgeView
import com.android.module.framework.dialog.GuideGenderView
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BPAddRecordActivityTest {
    /**
     * BPAddRecordActivity.start only starts an intent from the host. nextStartedActivity takes
     * that intent off Robolectric's queue, so the screen is built from the same extras the app
     * itself would pass.
     */
    private fun open(record: HealthRecord): BPAddRecordActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        BPAddRecordActivity.start(host, record)
        return Robolectric.buildActivity(BPAddRecordActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun theStageFollowsTheValuesPicked() {
        // 150 over 95 falls in stage 2 (systolic 140 to 180), so the label starts at
        // hypertension_2.
        val activity = open(HealthRecord(0).apply { highLimit = 150; warnLimit = 95; lowLimit = 72 })
        val binding = activity.binding
        assertEquals(BloodPressureStage.HYPERTENSION_STAGE_2.ordinal, binding.stageView.stage)
        assertEquals(activity.getString(R.string.hypertension_2), binding.tvStage.text.toString())

        val pickers = binding.pickerView.pickers
        // Picker positions sit 20 below the value: position 95 sets highLimit to 115. Then 115
        // over 75 stays under 120 and 80, which gives NORMAL.
        pickers.npvSystolic.scrollToValue(pickers.npvSystolic.value, 115 - 20, true)
        pickers.npvDiastolic.scrollToValue(pickers.npvDiastolic.value, 75 - 20, true)

        assertEquals(115, activity.currentRecord.highLimit)
        assertEquals(BloodPressureStage.NORMAL.ordinal, binding.stageView.stage)
        assertEquals(activity.getString(R.string.normal_leg), binding.tvStage.text.toString())

        // a diastolic below 60 is hypotension even with an elevated systolic
        pickers.npvSystolic.scrollToValue(pickers.npvSystolic.value, 125 - 20, true)
        pickers.npvDiastolic.scrollToValue(pickers.npvDiastolic.value, 55 - 20, true)
        assertEquals(activity.getString(R.string.hypotension), binding.tvStage.text.toString())
    }

    @Test
    fun anOpenedRecordSavesOnceChangedAndSavingOrDeletingClosesTheScreen() {
        val edited = open(HealthRecord(0).apply { highLimit = 150; warnLimit = 95; lowLimit = 72 })
        // An opened record shows the delete button, and save stays disabled until a picker moves
        // away from the opened value.
        assertEquals(View.VISIBLE, edited.binding.btnDelete.visibility)
        assertFalse(edited.binding.btnSave.isEnabled)
        val systolic = edited.binding.pickerView.pickers.npvSystolic
        systolic.scrollToValue(systolic.value, 140 - 20, true)
        assertTrue(edited.binding.btnSave.isEnabled)
        // the write goes to DaoManager's session on the IO thread, then RecordActionHandler closes the screen
        edited.binding.btnSave.performClick()
        awaitFinishing(edited)

        // The test takes no confirmation step, so the screen is expected to finish from the delete
        // click alone.
        val deleted = open(HealthRecord(0))
        deleted.binding.btnDelete.performClick()
        awaitFinishing(deleted)
    }

    @Test
    fun theAgePickedInItsDialogGoesOnTheRecordNotItsValues() {
        // status carries the age here. It starts at 30, and the dialog must set it to 52 while
        // leaving highLimit at 150.
        val activity = open(HealthRecord(0).apply { highLimit = 150; status = 30 })
        activity.binding.tvAge.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val picker = dialog.findViewById<GuideAgeView>(R.id.ageView)!!.binding.picker
        // Unlike the systolic and diastolic pickers, the age picker's position is the age itself,
        // so position 52 reads back as 52.
        picker.scrollToValue(picker.value, 52, true)
        dialog.findViewById<View>(R.id.btn_save)!!.performClick()

        assertEquals(52, activity.currentRecord.status)
        assertEquals("52", activity.binding.tvAge.text.toString())
        assertEquals(150, activity.currentRecord.highLimit)
    }

    @Test
    fun theGenderRowTappedInItsDialogIsSavedAndGoesOnTheRecord() {
        // Gender is set to 0 first, so the assertions see the change to 1 that the row tap makes.
        AppSettings.gender = 0
        val activity = open(HealthRecord(0))
        activity.binding.tvGender.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog's list has child views only once the looper has run, so getChildAt(1) depends
        // on this idle.
        shadowOf(Looper.getMainLooper()).idle()
        dialog.findViewById<GuideGenderView>(R.id.genderView)!!.binding.list.getChildAt(1).performClick()
        dialog.findViewById<View>(R.id.btn_save)!!.performClick()

        assertEquals(1, AppSettings.gender)
        // The tapped row's index, 1, lands both in AppSettings.gender and in the record's
        // retryCount.
        assertEquals(1, activity.currentRecord.retryCount)
    }

    /**
     * Polls for up to 100 rounds of 20 ms, about two seconds. Each round drains the main looper,
     * so work posted back from the IO thread can finish the screen. If it never does, the test
     * fails.
     */
    private fun awaitFinishing(activity: BPAddRecordActivity) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.isFinishing) return
            Thread.sleep(20)
        }
        fail("the screen stayed open")
    }
}
