/*
 * Decides whether to show the rating prompt and shows it through AdRequestBuilder, with a callback
 * that opens FeedbackDialog. The checks run in this order: DeviceFeatures.isEnabled(),
 * AppSettings.hasRate, the show_rate flag in the stored config, the record count, then
 * AdChecker.check. The first check that fails returns without showing anything.
 */
package app.export

import android.app.Activity
import android.view.ViewGroup
import ratedialog.RateRecord as AdChecker
import ratedialog.RateDialog as AdRequestBuilder
import app.data.AppSettings
import app.export.DeviceFeatures
import app.feedback.FeedbackDialog
import prefs.PrefsHelper
import app.rate.RateCallback
import app.util.AppUtils
import app.util.AppUtils2
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import org.json.JSONObject

object RateDialogHelper {
    @JvmStatic
    fun showRateDialogIfNeeded(activity: Activity) {
        AppUtils2.k("", "")
        if (DeviceFeatures.isEnabled()) return
        if (AppSettings.hasRate) return

        val rateConfig = PrefsHelper.readRateConfig(activity)
        var showRate = true
        
        // An empty config, or one without show_rate, leaves showRate true. Only a present value
        // other than 1, such as 0, suppresses the prompt. Unparsable JSON is logged and also
        // leaves it true.
        if (rateConfig != "") {
            try {
                val rateJSON = JSONObject(rateConfig)
                if (rateJSON.has("show_rate") && rateJSON.getInt("show_rate") != 1) {
                    showRate = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        
        if (!showRate) return

        // The rating prompt only appears after the 2nd, 5th and 10th record
        val recordCount = AppSettings.addRecordCount
        if (recordCount != 2 && recordCount != 5 && recordCount != 10) return

        // Only onFeedback acts; after show() the feedback window is sized dp_320 wide and
        // wrap-content tall.
        val callback = object : RateCallbackAdapter() {
            override fun onFeedback(rating: Int) {
                FeedbackDialog.createDialog(activity).apply {
                    show()
                    window?.setLayout(
                        AppUtils.getAppContext().resources.getDimensionPixelOffset(R.dimen.dp_320), 
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
        }
        
        AppUtils2.k("", "")
        if (!AdChecker.check(activity)) {
            // The wrapper sets AppSettings.hasRate on a rating or feedback, so the early return
            // above blocks later prompts.
            val delegatingCallback = DelegatingRateCallback(callback)
            // If building or showing throws, the same steps run once more; an exception from that
            // second attempt is not caught here.
            try {
                AdRequestBuilder(activity).apply {
                    config.forceShow = true
                    show(activity, delegatingCallback)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AdRequestBuilder(activity).apply {
                    config.forceShow = true
                    show(activity, delegatingCallback)
                }
            }
        }
    }

    /**
     * Supplies empty bodies for the other events and leaves onFeedback abstract, so every subclass
     * must implement it.
     */
    abstract class RateCallbackAdapter : RateCallback {
        override fun onError(e: Exception) {}
        override fun onCancel() {}
        override fun onOpen(packageName: String, url: String) {}
        override fun onClose() {}
        override fun onRate(rating: Int) {}
    }
}
