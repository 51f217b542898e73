package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.result

import android.app.Activity
import android.app.Application
import app.util.AppUtils
import org.junit.Before
import org.robolectric.annotation.Config
import android.widget.EditText
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.HeartRateInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResultActivityTest {
    @Before
    fun setUp() {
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
        assertFalse(activity.findViewById<EditText>(R.id.et_bpm_value)!!.isEnabled)
    }

    @Test
    fun hiddenTableNamesStopTheSave() {
        val activity = startResult(HeartRateInfo().apply { bpm = 72; recordTime = 1000L })
        activity.findViewById<android.view.View>(R.id.btn_save)!!.performClick()
        // HeartRateInfoDao's table and column names are hidden strings: the table can't be created, nothing is saved
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertEquals(true, activity.isFinishing)
    }
}
