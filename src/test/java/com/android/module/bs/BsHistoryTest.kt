package com.android.module.bs

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.settings.GlucoseRange
import app.settings.SyncRecord
import com.android.module.bs.ui.AddBsRecordActivity
import com.android.module.bs.ui.BSHistoryFragment
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import viewmodel.BsViewModel

@RunWith(RobolectricTestRunner::class)
class BsHistoryTest {

    /** Stands where BsTrackerFragment owns the view model of its pages. */
    class Host : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
            FrameLayout(requireContext()).apply { id = R.id.view_page }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            childFragmentManager.beginTransaction().add(R.id.view_page, BSHistoryFragment()).commitNow()
        }
    }

    @Test
    fun recordsShowAndEditedOrDeletedOnesFollow() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val host = Host()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val viewModel = ViewModelProvider(host)[BsViewModel::class.java]
        val first = SyncRecord(GlucoseRange.DEFAULT.ordinal, 90.0)
        val second = SyncRecord(GlucoseRange.AFTER_MEAL.ordinal, 150.0)

        viewModel.updateRecords(listOf(first, second))
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.rv_history)!!
        list.measure(0, 0)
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
        assertEquals(0, list.adapter!!.itemCount)
    }
}
