/*
 * Fills the result screen's chart card from an optional heart-rate record. It swaps the
 * placeholder for the content view and shows the BMI group only for a resting-state record. It
 * copies up to three loaded result strings into the labels, then resets the action button and sets
 * the watch texts.
 */
package app.export

import androidx.datastore.preferences.protobuf.k1_2
import app.helpers.CommonUtils
import app.util.AppUtils2
import databinding.ResultActivityBinding
import feature.FeatureFlags
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.HeartRateInfo
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.result.ResultActivity

object ResultViewUpdater {
    var isActive = true
    var alertHeartRate = 130f

    /**
     * Built once on first access and then kept for the life of the object, so the strings are
     * resolved at that moment, not when the object is loaded.
     */
    val labels: Array<String> by lazy {
        arrayOf(
            AppUtils2.appString("", ""),
            AppUtils2.appString("", ""),
            AppUtils2.appString("", ""),
            AppUtils2.appString("", ""),
            AppUtils2.appString("", ""),
            AppUtils2.appString("", ""),
            AppUtils2.appString("", "")
        )
    }

    fun isWatchSupported(): Boolean = FeatureFlags.isWatchSupported()

    suspend fun updateResultView(

        activity: ResultActivity,
        binding: ResultActivityBinding,
        heartRateInfo: HeartRateInfo?

    ) {

        binding.chart.placeholderView.visibility = android.view.View.GONE
        binding.chart.contentView.visibility = android.view.View.VISIBLE

        // A null record always hides the BMI group, because the resting check runs only when a
        // record is present.
        val shouldShowBmi = heartRateInfo != null && CommonUtils.isRestingState(heartRateInfo)

        if (shouldShowBmi) {
            binding.chart.bmiGroup.visibility = android.view.View.VISIBLE
            binding.chart.bmiItemView.setBackgroundResource(R.drawable.bg_bmi_record_item)
        } else {
            binding.chart.bmiGroup.visibility = android.view.View.GONE
        }

        val infoItems =

            heartRateInfo?.let { CommonUtils.loadResultItems(activity, it) }


        // Labels fill in order, and only as far as the list reaches. A one-item list sets only the
        // primary label, and the secondary and tertiary labels keep whatever text they already
        // had.
        if (k1_2.t(infoItems)) {
            binding.chart.primaryLabel.text = infoItems?.get(0)
            if (infoItems!!.size > 1) {
                binding.chart.secondaryLabel.text = infoItems[1]
                if (infoItems.size > 2) {
                    binding.chart.tertiaryLabel.text = infoItems[2]
                }
            }
        }

        binding.chart.actionButton.isSelected = false
        // With no animation attached, this line does nothing.
        binding.chart.actionButton.animation?.cancel()

        val watchSubtitle = activity.getString(
            R.string.watch_video_to,

        )

        binding.chart.watchTitle.text = activity.getString(R.string.watch)
        binding.chart.watchSubtitle.text = watchSubtitle ?: ""
    }

}
