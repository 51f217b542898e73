package app.bmi.history

import events.EventCenter
import app.data.GlobalSettings
import app.util.AppUtils2
import bmi.MealTimeLabels
import com.android.module.bmi.ui.AddBmiDataActivity
import com.android.module.framework.activity.KnowledgeDetailActivity

/**
 * Back action of [AddBmiDataActivity]
 *
 * - [confirmed] and [finishOnly]: posts two events and closes the page
 * - [confirmed] only: opens the knowledge detail page
 * - otherwise: reports when the units were changed, then closes the page
 */
class FinishBmiActivityAction(
    private val activity: AddBmiDataActivity,
    private val confirmed: Boolean,
    private val finishOnly: Boolean
) : () -> Unit {
    override fun invoke() {
        if (confirmed) {
            if (finishOnly) {
                EventCenter.instance.post(AppUtils2.decode("", ""))
                EventCenter.instance.post(AppUtils2.decode("", ""))
                activity.finish()
            } else {
                // start detail
                KnowledgeDetailActivity.start(activity, activity.selectedKnowledge)
            }
        } else {
            if (
                activity.initialAge != GlobalSettings.heightUnitValue || activity.initialUnit != GlobalSettings.weightUnitValue
            ) {
                MealTimeLabels.EventTracker.trackEvent(
                    System.currentTimeMillis(),
                    false
                )
            }
            activity.finish()
        }
    }
}
