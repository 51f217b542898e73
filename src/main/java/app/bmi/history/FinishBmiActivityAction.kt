package app.bmi.history

import app.core.AppVm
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
                AppVm.getInstance().postEvent(AppUtils2.decode("", ""))
                AppVm.getInstance().postEvent(AppUtils2.decode("", ""))
                activity.finish()
            } else {
                // start detail
                KnowledgeDetailActivity.start(activity, activity.knowledge)
            }
        } else {
            if (
                activity.activityInitHeightUnit != GlobalSettings.instance.heightUnitValue || activity.activityInitWeightUnit != GlobalSettings.instance.weightUnitValue
            ) {
                MealTimeLabels.onEvent(
                    System.currentTimeMillis(),
                    false
                )
            }
            activity.finish()
        }
    }
}
