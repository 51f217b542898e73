package app.bmi.history

import com.android.module.bmi.ui.AddBmiDataActivity
import datetime.TimeFormatter

// Helper classes for lambdas

	class RecordTimeChangedAction(private val activity: AddBmiDataActivity) : (Long) -> Unit {
		override fun invoke(time: Long) {
			activity.bmiData!!.recordTime = time
			activity.binding().recordTimeText.text = TimeFormatter.format(activity.bmiData!!.recordTime, 14)
			activity.refreshUi()
}
}
