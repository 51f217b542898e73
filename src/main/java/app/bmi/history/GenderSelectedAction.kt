package app.bmi.history

import com.android.module.bmi.ui.AddBmiDataActivity
import databinding.AddBmiDataBinding
import app.data.AppSettings
import utils.ResUtils

// Helper classes for lambdas

	class GenderSelectedAction(
		private val activity: AddBmiDataActivity,
		private val binding: AddBmiDataBinding
	) : () -> Unit {
		override fun invoke() {
			activity.bmiData?.gender = AppSettings.gender
			binding.genderText.text = activity.getString(ResUtils.genderStringRes(AppSettings.gender))
			activity.refreshUi()
			activity.recalcBmi()
}
}
