/*
 * Applies the gender saved in AppSettings to the open record and the gender label, then flags
 * unsaved changes and recomputes the result views.
 */
package app.bmi.history

import com.android.module.bmi.ui.AddBmiDataActivity
import databinding.ActivityAddBmiBinding
import app.data.AppSettings
import utils.ResUtils

// Helper classes for lambdas

	class GenderSelectedAction(
		private val activity: AddBmiDataActivity,
		private val binding: ActivityAddBmiBinding
	) : () -> Unit {
		override fun invoke() {
			// Skipped when no record is loaded, yet the label below still updates.
			activity.bmiData?.gender = AppSettings.gender
			binding.tvGender.text = activity.getString(ResUtils.genderStringRes(AppSettings.gender))
			activity.hasUnsavedChanges()
			activity.updateResultViews()
}
}
