package health

import app.util.AppUtils2
import heartrate.heartratemonitor.heartrateapp.heartratetracker.data.CommonSpData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prefs.TimedValue

@RunWith(RobolectricTestRunner::class)
class HealthStoreTest {
    /** The backup sync hands a merged health value over with the backup's time: the store keeps that time, not now. */
    @Test
    fun aSyncedHealthValueKeepsItsOwnTimeInTheHealthStore() {
        CommonSpData().healthSpWeight = TimedValue(68.5f, 1234L)

        assertEquals(TimedValue(68.5f, 1234L), CommonSpData().healthSpWeight)
        assertEquals(68.5f, HealthStoreHelper.readFloatData(AppUtils2.decode("", ""), 0f))
    }
}
