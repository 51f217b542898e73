package debugaction

import android.app.Activity
import android.widget.Toast
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

/** The debug screen's answer once the backup data was removed (or could not be). */
class ClearGoogleDataAction(private val activity: Activity) : (Boolean) -> Unit {
    override fun invoke(removed: Boolean) {
        Toast.makeText(activity, if (removed) R.string.debug_data_removed else R.string.sync_failed, Toast.LENGTH_SHORT).show()
    }
}
