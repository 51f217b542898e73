/*
 * Hosts HistoryFragment in a plain AppCompatActivity and feeds it two records through the
 * MainViewModel that is scoped to that activity. It then checks that the list shows them in the
 * order given and that tapping one starts ResultActivity with that record's id.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.me.MainViewModel
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.HeartRateInfo
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.result.ResultActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HistoryFragmentTest {
    @Test
    fun recordsShowInOrderAndOneOpensForEditing() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set on the activity before setup, so the views inflated during creation
        // already use AppTheme.
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        // commitNow runs the transaction at once, so the fragment's view exists before the records
        // arrive.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, HistoryFragment()).commitNow()
        // HeartRateInfoDao's hidden table and column names stop the database read (MainViewModel.refreshData), so the
        // records come in as the tracker page hands them on: newest first
        val newer = HeartRateInfo().apply { id = 2L; bpm = 88; recordTime = 2_000_000L }
        val older = HeartRateInfo().apply { id = 1L; bpm = 64; recordTime = 1_000_000L }
        // ViewModelProvider(activity) returns the instance scoped to the activity, which is the
        // one the fragment is expected to read.
        ViewModelProvider(activity)[MainViewModel::class.java].filterData(listOf(newer, older))
        shadowOf(Looper.getMainLooper()).idle()

        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Laying out the list makes it bind its rows. Without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals(2, list.adapter!!.itemCount)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("88", first.findViewById<TextView>(R.id.tv_bpm)!!.text.toString())
        assertEquals("64", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tv_bpm)!!.text.toString())

        first.performClick()
        // Started intents are drained until ResultActivity turns up, so other screens started
        // earlier are skipped. first() throws if none matches.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }
            .first { it.component!!.className == ResultActivity::class.java.name }
        // Position 0 holds the newer record, so its id is 2.
        assertEquals(2L, started.getLongExtra(ResultActivity.EXTRA_ID, 0))
    }
}
