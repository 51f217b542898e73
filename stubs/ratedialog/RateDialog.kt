// Stand-in for the star-rating dialog library (not served): five stars; 4 or 5 open the store page, fewer ask for feedback.
package ratedialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import app.data.AppSettings
import app.rate.RateCallback

class RateConfig {
    /** Show even when the user has rated before. */
    var forceShow = false
}

class RateDialog(private val context: Context) {
    val config = RateConfig()
    var dialog: AlertDialog? = null
        private set

    fun show(activity: Activity, callback: RateCallback) {
        if (!config.forceShow && RateRecord.hasRated(activity)) return
        val stars = RatingBar(activity).apply { numStars = 5; stepSize = 1f }
        dialog = AlertDialog.Builder(activity)
            .setView(stars)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val rating = stars.rating.toInt()
                if (rating >= 4) {
                    val url = "market://details?id=" + activity.packageName
                    try {
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        callback.onOpen(activity.packageName, url)
                    } catch (e: Exception) {
                        callback.onError(e)
                    }
                    callback.onRate(rating)
                } else if (rating > 0) {
                    callback.onFeedback(rating)
                }
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> callback.onCancel() }
            .setOnDismissListener { callback.onClose() }
            .show()
    }
}

object RateRecord {
    /** Whether the user has rated (or given feedback from the rate dialog). */
    @JvmStatic
    fun hasRated(context: Context): Boolean = AppSettings.hasRate

    /** Whether the rate dialog must not show now: the activity is going away. */
    @JvmStatic
    fun check(activity: Activity): Boolean = activity.isFinishing || activity.isDestroyed

    @JvmStatic
    fun isBlocked(): Boolean = false
}
