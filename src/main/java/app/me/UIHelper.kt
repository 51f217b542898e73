package app.me

import android.content.Context
import app.export.ExportHelper
import app.fitness.SyncHeartRateCoroutine
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.me.ExportDialog
import kotlinx.coroutines.launch

/** The Me tab's export and Google Fit actions. */
object UIHelper {
    /** Lets the user pick the records to export as CSV and share. */
    fun exportCsv(context: Context) {
        ExportDialog(context).show()
    }

    /** Writes the newest heart-rate reading to Google Fit when it is newer, then runs [onDone]. */
    fun syncToGoogleFitIfEnabled(onDone: () -> Unit) {
        ExportHelper.scope.launch {
            SyncHeartRateCoroutine.syncHeartRate(null)
            onDone()
        }
    }
}
