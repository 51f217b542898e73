/*
 * Checks when a local heart-rate reading is written to the Fit history. Each test starts with one
 * 70 bpm reading at 2,000 ms, syncs one local reading, and reads the history back. A later reading
 * is added; an earlier one, or one synced while signed out, is not.
 */
package app.fitness

import android.os.Looper
import app.helpers.CommonUtils
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.request.DataReadRequest
import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.HeartRateInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FitSyncTest {
    private val account = GoogleSignInAccount("user@example.com", emptySet())
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Emptied first so every test sees only the reading inserted below.
        Fitness.history.clear()
        GoogleSignIn.signedInForClient(account)
        // commit writes at once, so the Fit option is on before any sync reads it.
        CommonUtils.getFitPreferences(context).edit().putBoolean("google_fit_option", true).commit()
        Fitness.getHistoryClient(context, account)
            .insertData(DataSetFactory.createDataSet(context, DataType.TYPE_HEART_RATE_BPM, 70f, 2_000L, 2_000L))
    }

    private fun sync(bpm: Int, time: Long) {
        val info = HeartRateInfo().apply { this.bpm = bpm; recordTime = time }
        // The sync runs on IO while the loop keeps running main-thread work it may post. await
        // then rethrows any failure of the sync, and a job still running after ten seconds is
        // awaited without further idling.
        val job = GlobalScope.async(Dispatchers.IO) { SyncHeartRateCoroutine.syncHeartRate(info) }
        val end = System.currentTimeMillis() + 10_000
        while (!job.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        runBlocking { job.await() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The Fit history's heart rates as (bpm, time), newest first. */
    private fun fitReadings(): List<Pair<Float, Long>> {
        // A range from 1 ms to now covers every timestamp the tests use, 1,000 to 5,000 ms.
        val request = DataReadRequest.Builder().read(DataType.TYPE_HEART_RATE_BPM)
            .setTimeRange(1, System.currentTimeMillis(), TimeUnit.MILLISECONDS).build()
        val set = Fitness.getHistoryClient(context, account).readData(request).result.getDataSet(DataType.TYPE_HEART_RATE_BPM)
        return set.dataPoints.map { it.getValue(Field.FLOAT_FIELD).asFloat() to it.getTimestamp(TimeUnit.MILLISECONDS) }
    }

    @Test
    fun aNewerLocalReadingIsWrittenToFit() {
        sync(bpm = 80, time = 5_000L)
        // 5,000 ms is later than the stored 2,000 ms, so 80 bpm is added ahead of it.
        assertEquals(listOf(80f to 5_000L, 70f to 2_000L), fitReadings())
    }

    @Test
    fun anOlderLocalReadingIsNotWritten() {
        sync(bpm = 60, time = 1_000L)
        assertEquals(listOf(70f to 2_000L), fitReadings())
    }

    @Test
    fun nothingIsWrittenWhileSignedOut() {
        GoogleSignIn.signedInForClient(null)
        sync(bpm = 80, time = 5_000L)
        assertEquals(listOf(70f to 2_000L), fitReadings())
    }
}
