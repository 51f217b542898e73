/*
 * Acts as a click action for the export dialog: it picks a title for the shared record type and
 * starts a CSV export of that type without blocking the click.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.me

import android.view.View
import appdata.ShareInfo
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import kotlinx.coroutines.launch
import app.export.exportCsv
import app.export.ExportHelper

class ShareDialogAction(
    private val dialog: ExportDialog,
    private val shareInfo: ShareInfo
) : (View) -> Unit {

    override fun invoke(view: View) {
        val context = dialog.context
        val context1 = dialog.context
        val type: Int = shareInfo.type
        // Types 0, 1 and 2 map to heart rate, blood pressure and blood sugar; every other value,
        // negatives included, falls back to the weight title.
        val typeName = when (type) {
            0 -> context1.getString(R.string.my_heart_rate)
            1 -> context1.getString(R.string.my_blood_pressure)
            2 -> context1.getString(R.string.my_blood_sugar)
            else -> context1.getString(R.string.my_weight)
        }

        // Run the export of the selected record type in the background
        val exportType = shareInfo.type
        // launch returns at once, so invoke finishes before the export does; the type and title
        // are captured as locals before the coroutine starts.
        ExportHelper.scope.launch { exportCsv(exportType, context, typeName) }
    }
}
