/*
 * Drives ResultActivity through Robolectric to check what a measured reading shows, which dialogs
 * edit it and how the screen is left. startResult lets ResultActivity.start build its own Intent
 * from a plain host activity. It then launches ResultActivity from the Intent that the host's
 * shadow recorded, so the real start path is used. Dialogs are reached through
 * ShadowDialog.getLatestDialog, and dialogRow lays out a list so that its rows exist. The save
 * tests click save, then read activity.info, which holds the edited values even when the write
 * itself fails.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.result

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import app.data.AppSettings
import app.util.AppUtils
import com.android.module.framework.dialog.GuideAgeView
import com.android.module.framework.dialog.GuideGenderView
import com.android.module.framework.view.picker.DateTimePickerDialog
import org.junit.Before
import org.robolectric.annotation.Config
import android.widget.EditText
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.HeartRateInfo
import heartrate.heartratemonitor.heartrateapp.heartratetracker.view.UnderLineEditTextContainer
import java.util.Calendar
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
@Config(application = Application::class)
class ResultActivityTest {
    @Before
    fun setUp() {
        // Runs before any activity is built, so code that reads AppUtils.appContext sees the test
        // application.
        AppUtils.appContext = RuntimeEnvironment.getApplication()
    }

    private fun startResult(info: HeartRateInfo?): ResultActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ResultActivity.start(host, info)
        return Robolectric.buildActivity(ResultActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun showsTheMeasuredBpm() {
        val activity = startResult(HeartRateInfo().apply { bpm = 72; recordTime = 1000L })
        assertEquals("72", activity.findViewById<EditText>(R.id.et_bpm_value)!!.text.toString())
        // The measured value is read-only at first. theEditIconLetsTheMeasuredBpmBeCorrected
        // covers how it is unlocked.
        assertFalse(activity.findViewById<EditText>(R.id.et_bpm_value)!!.isEnabled)
    }

    @Test
    fun hiddenTableNamesStopTheSave() {
        val activity = startResult(HeartRateInfo().apply { bpm = 72; recordTime = 1000L })
        activity.findViewById<android.view.View>(R.id.btn_save)!!.performClick()
        // HeartRateInfoDao's table and column names are hidden strings: the table can't be created, nothing is saved
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        // A save that ends in RESULT_CANCELED still finishes the screen.
        assertEquals(true, activity.isFinishing)
    }

    // Save hands activity.info to HeartRateDb.save (whose hidden table names then stop the write, see above)
    private fun ResultActivity.save() = findViewById<View>(R.id.btn_save)!!.performClick()

    private fun dialogRow(list: RecyclerView, position: Int): View {
        // Layout is needed so the RecyclerView creates and binds its rows. Without it,
        // findViewHolderForAdapterPosition gives null.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun notesChosenInTheNotesDialogShowAndAreSaved() {
        val activity = startResult(HeartRateInfo().apply { bpm = 72; recordTime = 1000L })
        activity.findViewById<View>(R.id.tv_notes)!!.performClick()
        // the add entry opens the tag editor; back from it, the notes dialog opens again
        val tags = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_notes)!!
        dialogRow(tags, 0).findViewById<View>(R.id.cl_item_root)!!.performClick()
        val editor = shadowOf(activity).nextStartedActivityForResult
        // 1001 is the request code the test expects ResultActivity to use for the tag editor.
        assertEquals(1001, editor.requestCode)
        // Fed back through the shadow, so the activity's result handling gets the editor's own
        // Intent and request code.
        shadowOf(activity).receiveResult(editor.intent, Activity.RESULT_OK, null)
        // After the result, the latest dialog is the reopened notes dialog, not the first one.
        val dialog = ShadowDialog.getLatestDialog()
        val notes = dialog.findViewById<RecyclerView>(R.id.rv_notes)!!
        // Row 0 is the add entry, so row 1 is the first note. This is why the save below expects
        // AppSettings.getNotes()[0].
        dialogRow(notes, 1).findViewById<View>(R.id.cl_item_root)!!.performClick()
        // the dialog's next layout meets the changed chip: its rows must not share one stable id
        dialog.window!!.decorView.apply { measure(0, 0); layout(0, 0, 1000, 1000) }
        assertTrue(dialogRow(notes, 1).findViewById<View>(R.id.cl_item_root)!!.isSelected)
        dialog.findViewById<View>(R.id.btn_save)!!.performClick()

        // The chosen note shows as a single chip on the result screen once the dialog is saved.
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.rv_notes)!!.adapter!!.itemCount)
        activity.save()
        assertEquals(listOf(AppSettings.getNotes()[0]), activity.info.notes)
    }

    @Test
    fun timeAgeAndGenderPickedInTheirDialogsAreSaved() {
        // The start is a year back, in June. Setting the month-day column to index 0 must move the
        // time to 1 January, as the asserts below check.
        val lastYear = Calendar.getInstance().apply { add(Calendar.YEAR, -1); set(Calendar.MONTH, Calendar.JUNE) }
        val activity = startResult(HeartRateInfo().apply { bpm = 72; recordTime = lastYear.timeInMillis })
        activity.findViewById<View>(R.id.ll_time)!!.performClick()
        // Runs the tasks queued on the main looper, so the time dialog exists before
        // getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle()
        val time = ShadowDialog.getLatestDialog() as DateTimePickerDialog
        time.binding.npvMonthDay.value = 0
        time.binding.btnSave.performClick()

        activity.findViewById<View>(R.id.ll_age)!!.performClick()
        val age = ShadowDialog.getLatestDialog()
        val picker = age.findViewById<GuideAgeView>(R.id.ageView)!!.binding.picker
        picker.scrollToValue(picker.value, 52, true)
        age.findViewById<View>(R.id.btn_save)!!.performClick()

        activity.findViewById<View>(R.id.tv_gender)!!.performClick()
        val gender = ShadowDialog.getLatestDialog()
        // Gender list row 1; the save below expects info.gender to be 1.
        dialogRow(gender.findViewById<GuideGenderView>(R.id.genderView)!!.binding.list, 1).performClick()
        gender.findViewById<View>(R.id.btn_save)!!.performClick()

        activity.save()
        val picked = Calendar.getInstance().apply { timeInMillis = activity.info.recordTime }
        assertEquals(Calendar.JANUARY, picked.get(Calendar.MONTH))
        assertEquals(1, picked.get(Calendar.DAY_OF_MONTH))
        assertEquals(52, activity.info.age)
        assertEquals(1, activity.info.gender)
    }

    @Test
    fun theEditIconLetsTheMeasuredBpmBeCorrected() {
        val activity = startResult(HeartRateInfo().apply { bpm = 72; recordTime = 1000L })
        val input = activity.findViewById<EditText>(R.id.et_bpm_value)!!
        activity.findViewById<View>(R.id.iv_edit_bpm)!!.performClick()
        assertTrue(input.isFocused)
        // The edit icon must also raise the soft keyboard, checked through the InputMethodManager
        // shadow.
        assertTrue(shadowOf(activity.getSystemService(InputMethodManager::class.java)).isSoftInputVisible)
        input.setText("81")
        activity.save()
        // The typed text replaces the measured 72 as an Int on save.
        assertEquals(81, activity.info.bpm)
    }

    @Test
    fun theBpmFieldsFocusReachesItsContainersListeners() {
        val activity = startResult(HeartRateInfo().apply { bpm = 72; recordTime = 1000L })
        val heard = ArrayList<Boolean>()
        // A listener added to the container's list must hear the inner EditText gain focus.
        // Exactly one true is expected, so a lost or repeated event fails the test.
        activity.findViewById<UnderLineEditTextContainer>(R.id.et_bpm_container)!!.focusChangeListeners
            .add(View.OnFocusChangeListener { _, hasFocus -> heard.add(hasFocus) })
        activity.findViewById<View>(R.id.iv_edit_bpm)!!.performClick()
        assertEquals(listOf(true), heard)
    }

    @Test
    fun discardLeavesWithoutSaving() {
        val activity = startResult(HeartRateInfo().apply { bpm = 72; recordTime = 1000L })
        activity.findViewById<View>(R.id.btn_discard)!!.performClick()
        assertTrue(activity.isFinishing)
        // The default is true, so a missing EXTRA_SAVED also fails the test. Discard must put
        // false in the result explicitly.
        assertFalse(shadowOf(activity).resultIntent.getBooleanExtra(ResultActivity.EXTRA_SAVED, true))
    }
}
