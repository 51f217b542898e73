/*
 * Receives the time chosen in the date-time picker, stores it in the record, shows it formatted
 * and flags unsaved changes.
 */
package app.bmi.history

import com.android.module.bmi.ui.AddBmiDataActivity
import app.helpers.CommonUtils

// Helper classes for lambdas

	class RecordTimeChangedAction(private val activity: AddBmiDataActivity) : (Long) -> Unit {
		override fun invoke(time: Long) {
			// Throws if bmiData is null.
			activity.bmiData!!.recordTime = time
			activity.binding.tvLastUpdateTime.text = CommonUtils.formatDateTime(activity.bmiData!!.recordTime, 14)
			activity.hasUnsavedChanges()
}
}
