/*
 * Checks that choosing mmol/L for blood sugar in UnitActivity changes how BSHistoryFragment shows
 * a stored reading, and that the choice is kept. showRecords hosts the fragment through PageHost,
 * hands one record to a BsViewModel and idles the main looper. shownValue lays the list out and
 * reads row 0's value text. The same 90 reading is read before and after the unit change. A second
 * UnitActivity then checks the saved tick and that a weight choice sets ChangeTracker.changedTime.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.me

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.data.GlobalSettings
import app.settings.GlucoseRange
import app.settings.SyncRecord
import app.util.AppUtils
import com.android.module.bs.ui.BSHistoryFragment
import heartrate.heartratemonitor.heartrateapp.heartratetracker.PageHost
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tracking.ChangeTracker
import viewmodel.BsViewModel

@RunWith(RobolectricTestRunner::class)
class UnitActivityTest {

    /** The blood sugar records page, showing [record]. */
    private fun showRecords(record: SyncRecord): RecyclerView {
        val host = PageHost.show(R.id.view_page) { BSHistoryFragment() }
        val activity = host.requireActivity()
        ViewModelProvider(host)[BsViewModel::class.java].updateRecords(listOf(record))
        shadowOf(Looper.getMainLooper()).idle()
        return activity.findViewById(R.id.rv_history)!!
    }

    private fun shownValue(list: RecyclerView): String {
        // measure(0, 0) is UNSPECIFIED both ways. The 1080×1920 layout gives the RecyclerView room
        // to create and bind row 0. Without it, findViewHolderForAdapterPosition returns null and
        // the !! throws.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_bpm_value)!!.text.toString()
    }

    @Test
    fun aBloodSugarUnitChoiceChangesTheShownValueAndIsKept() {
        AppUtils.appContext = RuntimeEnvironment.getApplication()
        val record = SyncRecord(GlucoseRange.DEFAULT.ordinal, 90.0)
        assertEquals("90", shownValue(showRecords(record)))

        val units = Robolectric.buildActivity(UnitActivity::class.java).setup()
        val bs = units.get().findViewById<View>(R.id.bs_check_layout)!!
        assertEquals("mmol/L", bs.findViewById<TextView>(R.id.tv_unit_2)!!.text.toString())
        bs.findViewById<View>(R.id.ll_unit_2)!!.performClick()
        // The screen is torn down before GlobalSettings.bsUnit is read. The check therefore holds
        // whether the choice is written on the click or on leaving the screen.
        units.pause().stop().destroy()
        assertEquals(0, GlobalSettings.bsUnit)

        // The same record, shown again in the new unit: 90 divided by about 18 gives 5.0 to one
        // decimal.
        assertEquals("5.0", shownValue(showRecords(record)))

        // kept: the screen opens with the choice ticked, and a weight choice is marked for the next sync
        val again = Robolectric.buildActivity(UnitActivity::class.java).setup()
        assertTrue(again.get().findViewById<View>(R.id.bs_check_layout)!!.findViewById<CheckBox>(R.id.cb_unit_2)!!.isChecked)
        again.get().findViewById<View>(R.id.weight_check_layout)!!.findViewById<View>(R.id.ll_unit_1)!!.performClick()
        again.pause().stop().destroy()
        assertNotEquals(0L, ChangeTracker.changedTime)
    }
}
