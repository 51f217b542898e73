package app.export

import android.content.Intent
import android.net.Uri
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The record tables' names and columns are hidden strings, so no tracker's records can be stored here: an export
 * gives the header row, written to a file and shared through the csv FileProvider.
 */
@RunWith(RobolectricTestRunner::class)
class CsvExportTest {
    private val ctx get() = RuntimeEnvironment.getApplication()

    @Test
    fun theBloodPressureExportWritesItsHeaderAndSharesTheFile() {
        runBlocking { exportCsv(1, ctx, "My blood pressure") }

        val shared = shadowOf(ctx).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, shared.action)
        assertEquals("text/csv", shared.type)
        assertTrue(shared.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val uri = shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("heartrate.heartratemonitor.heartrateapp.heartratetracker.csvfileprovider", uri.authority)
        val text = ctx.contentResolver.openInputStream(uri)!!.reader().readText()
        assertEquals(listOf(R.string.date, R.string.log_weight_time, R.string.systolic, R.string.diastolic, R.string.pulse,
            R.string.age, R.string.gender, R.string.my_notes, R.string.type).joinToString(",", postfix = "\n") { ctx.getString(it) }, text)
    }
}
