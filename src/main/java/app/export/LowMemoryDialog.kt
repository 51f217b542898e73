/*
 * Shows a CommonDialog with the memory figure formatted into phone_memery_low. Its action lambda
 * finishes the activity. The ActivityDismissListener attached afterwards gets the same activity
 * and the value 1.
 */
package app.export

import android.app.Activity
import app.bp.ui.CommonDialog
import app.bs.ActivityDismissListener
import app.util.AppUtils2
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

object LowMemoryDialog {
    @JvmStatic
    fun showLowMemoryDialog(activity: Activity, memory: Double) {
        AppUtils2.k("", "")
        val dialog = CommonDialog(
            activity, null, null,
            activity.getString(R.string.phone_memery_low, memory.toString()),
            R.string.action_ok, null,
            { activity.finish() }, null
        )
        dialog.setOnDismissListener(ActivityDismissListener(activity, 1))
        dialog.show()
    }
}
