/*
 * Opens this app's store details page in the store app, falls back to any app that can view the
 * page if the store app is missing, and then finishes the activity.
 */
package crashhandle

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

/** "Install" on the corrupted-program dialog: opens the app's store page to reinstall it, then closes. */
class CrashHandlePositiveListener(private val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val page = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, page).setPackage("com.android.vending"))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, page))
        }
        // Runs after whichever launch succeeded.
        activity.finish()
    }
}
