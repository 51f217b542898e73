package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.me

import android.widget.CheckBox
import android.widget.TextView
import app.data.GlobalSettings
import app.util.AppUtils
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tracking.ChangeTracker

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UnitActivityTest {
    @Test
    fun choosingPoundsIsKeptShownAndMarkedForSync() {
        AppUtils.appContext = RuntimeEnvironment.getApplication()
        val first = Robolectric.buildActivity(UnitActivity::class.java).setup()
        val weight = first.get().findViewById<android.view.View>(R.id.weight_check_layout)!!
        assertTrue(weight.findViewById<CheckBox>(R.id.cb_unit_2)!!.isChecked) // kg by default
        assertEquals("lb", weight.findViewById<TextView>(R.id.tv_unit_1)!!.text.toString())
        weight.findViewById<android.view.View>(R.id.ll_unit_1)!!.performClick()
        first.pause().stop().destroy()
        assertEquals(0, GlobalSettings.weightUnitValue)
        assertNotEquals(0L, ChangeTracker.changedTime)

        val again = Robolectric.buildActivity(UnitActivity::class.java).setup().get()
        val shown = again.findViewById<android.view.View>(R.id.weight_check_layout)!!
        assertTrue(shown.findViewById<CheckBox>(R.id.cb_unit_1)!!.isChecked)
    }
}
