/*
 * Shows BSHistoryFragment in PageHost and pushes records through the host's BsViewModel. It checks
 * the row count, that a row tap starts AddBsRecordActivity in edit mode, and that an empty update
 * empties the list.
 */
package com.android.module.bs

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.settings.GlucoseRange
import app.settings.SyncRecord
import com.android.module.bs.ui.AddBsRecordActivity
import com.android.module.bs.ui.BSHistoryFragment
import heartrate.heartratemonitor.heartrateapp.heartratetracker.PageHost
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import viewmodel.BsViewModel

@RunWith(RobolectricTestRunner::class)
class BsHistoryTest {

    @Test
    fun recordsShowAndEditedOrDeletedOnesFollow() {
        val host = PageHost.show(R.id.view_page) { BSHistoryFragment() }
        val activity = host.requireActivity()
        // Scoped to the host, this is the model the page shares, so updateRecords reaches its
        // list.
        val viewModel = ViewModelProvider(host)[BsViewModel::class.java]
        val first = SyncRecord(GlucoseRange.DEFAULT.ordinal, 90.0)
        val second = SyncRecord(GlucoseRange.AFTER_MEAL.ordinal, 150.0)

        viewModel.updateRecords(listOf(first, second))
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.rv_history)!!
        list.measure(0, 0)
        // No row holder exists to be clicked until the list is laid out.
        list.layout(0, 0, 1080, 1920)
        assertEquals(2, list.adapter!!.itemCount)

        // a tap on a row opens it for editing
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(AddBsRecordActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra("is_edit", false))

        // once the last record is deleted the list is empty
        viewModel.updateRecords(emptyList())
        shadowOf(Looper.getMainLooper()).idle()
        // The adapter follows every update, including an empty one.
        assertEquals(0, list.adapter!!.itemCount)
    }
}
