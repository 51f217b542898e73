/*
 * Shows BPHistoryFragment inside PageHost and feeds records through the BPViewModel scoped to the
 * host, the model the page shares. It then checks the rows, that a row tap starts
 * BPAddRecordActivity with that row's record, and that a later, shorter list shrinks the rows.
 */
package com.android.module.bp

import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.bp.viewmodel.BPViewModel
import app.bp.viewmodel.HealthRecord
import com.android.module.bp.ui.BPAddRecordActivity
import com.android.module.bp.ui.BPHistoryFragment
import heartrate.heartratemonitor.heartrateapp.heartratetracker.PageHost
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The history page on its own: in the app its sibling trends page stops at its chart (see InnerHomeActivityTest). */
@RunWith(RobolectricTestRunner::class)
class BPHistoryTest {

    @Test
    fun theRecordsTheTrackerHandsOnShowAndARowOpensForEditing() {
        val host = PageHost.show(R.id.view_page) { BPHistoryFragment() }
        val activity = host.requireActivity()
        // ViewModelProvider on the host returns the instance the hosted page shares, so filterData
        // here reaches the history list.
        val viewModel = ViewModelProvider(host)[BPViewModel::class.java]
        val first = HealthRecord(0).apply { highLimit = 150; warnLimit = 95 }
        // Bumping createTime keeps the two records apart, so the opened record can be matched by
        // its createTime.
        val second = HealthRecord(0).apply { createTime = createTime + 1; highLimit = 118; warnLimit = 76 }

        viewModel.filterData(listOf(first, second))
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        // RecyclerView binds no rows until it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals(2, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("150", row.findViewById<TextView>(R.id.tv_max_value)!!.text.toString())
        // 150 over 95 reads as hypertension_2 on the row, the same stage the add screen shows for
        // those values.
        assertEquals(activity.getString(R.string.hypertension_2), row.findViewById<TextView>(R.id.tv_status)!!.text.toString())

        // a row opens its record on the add screen
        row.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(BPAddRecordActivity::class.java.name, started.component!!.className)
        assertEquals(first.createTime, (started.getSerializableExtra("") as HealthRecord).createTime)

        // a narrower list (the filter sheet's result) narrows the rows
        viewModel.filterData(listOf(second))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, list.adapter!!.itemCount)
    }
}
