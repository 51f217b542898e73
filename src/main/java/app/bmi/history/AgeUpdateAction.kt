/*
 * Runs after the age dialog closes: copies the age held in AppSettings into the open record, shows
 * it in the age field, then refreshes the result views and the unsaved-changes state.
 */
package app.bmi.history

import com.android.module.bmi.ui.AddBmiDataActivity
import app.data.AppSettings

// Helper classes for lambdas

	class AgeUpdateAction(private val activity: AddBmiDataActivity) : () -> Unit {
		override fun invoke() {
    activity.bmiData?.apply { this.age = AppSettings.age }

    val currentAge = activity.bmiData?.age ?: AppSettings.age
    activity.binding.etAge.text = "${activity.bmiData?.age}"
    activity.bmiData?.apply {
        this.age = currentAge
        activity.updateResultViews()
    }
    activity.hasUnsavedChanges()
}
}
