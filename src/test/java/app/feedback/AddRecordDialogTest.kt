/*
 * Checks that choosing a note tag in AddRecordDialog and then saving hands the ItemBinder only the
 * records that carry that note.
 */
package app.feedback

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import binder.ItemBinder
import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.HeartRateInfo
import heartrate.heartratemonitor.heartrateapp.heartratetracker.findText
import model.FilterItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AddRecordDialogTest {
    /**
     * Age and state are fixed, so the records differ only in bpm and notes.
     */
    private fun record(bpm: Int, vararg notes: String) = HeartRateInfo().apply {
        this.bpm = bpm
        age = 30
        measureState = "resting"
        this.notes = notes.toList()
    }

    @Test
    fun theFilterNarrowsTheHeartRateRecords() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val records = listOf(record(72, "Coffee"), record(95, "Stress"), record(64))
        var shown: List<HeartRateInfo>? = null
        val dialog = AddRecordDialog(activity, null, object : ItemBinder<HeartRateInfo> {
            override fun bind(filters: List<Pair<String, List<FilterItem>>>?, records: List<HeartRateInfo>) {
                shown = records
            }
        })
        dialog.records = records
        dialog.show()
        // Runs posted main-thread work so the dialog's tag rows exist before the search.
        shadowOf(Looper.getMainLooper()).idle()

        // Tags appear with a leading #; of the three records, only the 95 bpm one has Stress.
        findText(dialog.binding.root, "#Stress")!!.performClick()
        dialog.binding.btnSave.performClick()

        // Compared as a whole list, so an extra or a missing record fails.
        assertEquals(listOf(records[1]), shown)
    }
}
