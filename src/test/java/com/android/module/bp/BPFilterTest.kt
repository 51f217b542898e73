/*
 * Checks that BPFilterDialog, shown over a plain activity with three records, hands its ItemBinder
 * only the records that carry the tag chip tapped before saving.
 */
package com.android.module.bp

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.bp.format.RecordFormatter
import app.bp.viewmodel.HealthRecord
import binder.ItemBinder
import com.android.module.bp.ui.BPFilterDialog
import heartrate.heartratemonitor.heartrateapp.heartratetracker.findText
import model.FilterItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BPFilterTest {
    /**
     * Builds a record from a systolic value, an age held in status and tags stored through
     * RecordFormatter.setTags. retryCount is fixed at 0 for every record.
     */
    private fun record(systolic: Int, age: Int, vararg tags: String) = HealthRecord(0).apply {
        highLimit = systolic
        status = age
        retryCount = 0
        RecordFormatter.setTags(this, tags.toList())
    }

    @Test
    fun savingTheFilterSheetHandsOnTheRecordsItLeaves() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val records = listOf(record(118, 30, "Sitting"), record(135, 30, "Standing"), record(150, 60))
        var saved: List<HealthRecord>? = null
        val dialog = BPFilterDialog(activity, null, object : ItemBinder<HealthRecord> {
            override fun bind(filters: List<Pair<String, List<FilterItem>>>?, records: List<HealthRecord>) {
                saved = records
            }
        })
        dialog.records = records
        dialog.show()
        // Idling lets the sheet build its chips from dialog.records before findText looks for one.
        shadowOf(Looper.getMainLooper()).idle()

        // Tags appear with a leading #. Only the first record carries Sitting and the third has no
        // tags, so saving leaves just records[0].
        findText(dialog.binding.root, "#Sitting")!!.performClick()
        dialog.binding.btnSave.performClick()

        assertEquals(listOf(records[0]), saved)
    }
}
