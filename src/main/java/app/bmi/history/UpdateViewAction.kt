/*
 * Callback that only asks the activity to re-check its unsaved-changes state.
 */
package app.bmi.history

import com.android.module.bmi.ui.AddBmiDataActivity

class UpdateViewAction(private val activity: AddBmiDataActivity) : () -> Unit {
	override fun invoke() {
		activity.hasUnsavedChanges()
}
}
