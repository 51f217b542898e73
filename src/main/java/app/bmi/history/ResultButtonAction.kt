/*
 * Click handler for the round result button that starts the save flow with both flags false,
 * unlike RefreshResultAction, which passes its own flags.
 */
package app.bmi.history

import com.android.module.bmi.ui.AddBmiDataActivity
import com.android.module.framework.weight.roundview.DJRoundTextView as RoundTextView

class ResultButtonAction(private val activity: AddBmiDataActivity) : (RoundTextView) -> Unit {
	override fun invoke(_it: RoundTextView) {
		AddBmiDataActivity.launchSave(activity, false, false)
}
}
