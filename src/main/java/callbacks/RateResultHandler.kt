/*
 * Only the feedback path of the rate callback acts: onFeedback builds the feedback dialog for the
 * activity and shows it, and the error, cancel, open, close and rate calls do nothing.
 */
package callbacks

import android.app.Activity
import android.view.ViewGroup
import app.feedback.FeedbackDialog
import app.rate.RateCallback
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

/** The Me tab's rate row: a low rating opens the feedback dialog. */
class RateResultHandler(private val activity: Activity) : RateCallback {
    override fun onError(e: Exception) {}
    override fun onCancel() {}
    override fun onOpen(packageName: String, url: String) {}
    override fun onClose() {}
    override fun onRate(rating: Int) {}
    override fun onFeedback(rating: Int) {
        FeedbackDialog.createDialog(activity)?.apply {
            show()
            // Set after show(). The width is dp_320 and the height wraps the content. When
            // createDialog returns null, nothing is shown.
            window?.setLayout(activity.resources.getDimensionPixelOffset(R.dimen.dp_320), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
