/*
 * Drives the CSV export through the dialog that UIHelper.exportCsv shows. It picks the
 * blood-pressure entry and waits for the share intent. It then checks the intent's action, type,
 * read grant and provider authority, and reads the shared file back to compare it with the
 * expected column row.
 */
package app.export

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.me.UIHelper
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The record tables' names and columns are hidden strings, so no tracker's records can be stored here: an export
 * gives the header row, written to a file and shared through the csv FileProvider.
 */
@RunWith(RobolectricTestRunner::class)
class CsvExportTest {
    /**
     * Depth-first search for the first TextView whose whole text equals text; returns null when
     * none matches.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    @Test
    fun choosingBloodPressureSharesItsCsvFile() {
        // The theme is set on the created activity before setup, so onCreate and the export dialog
        // inflate with the app's theme attributes.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.AppTheme) }
            .setup().get()
        UIHelper.exportCsv(activity)
        ShadowDialog.getLatestDialog().window!!.decorView.withText(activity.getString(R.string.my_blood_pressure))!!
            .performClick()

        // the export runs in ExportHelper.scope (main, its content on IO)
        var shared: Intent? = null
        // Each pass runs queued main-thread work, then takes the next started activity, and the
        // sleep gives the IO part time to progress. After ten seconds without a start, shared
        // stays null and the !! below fails the test.
        val end = System.currentTimeMillis() + 10_000
        while (shared == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shared = shadowOf(activity).nextStartedActivity
            Thread.sleep(5)
        }
        assertEquals(Intent.ACTION_SEND, shared!!.action)
        assertEquals("text/csv", shared.type)
        assertTrue(shared.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val uri = shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("heartrate.heartratemonitor.heartrateapp.heartratetracker.csvfileprovider", uri.authority)
        val text = activity.contentResolver.openInputStream(uri)!!.reader().readText()
        // Nine column labels joined by commas and ended by one newline, with no data rows after
        // them.
        assertEquals(listOf(R.string.date, R.string.log_weight_time, R.string.systolic, R.string.diastolic, R.string.pulse,
            R.string.age, R.string.gender, R.string.my_notes, R.string.type).joinToString(",", postfix = "\n") { activity.getString(it) }, text)
    }
}
