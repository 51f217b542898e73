/*
 * Click handler that opens a date-time picker set to the record's current time and routes the
 * chosen time to RecordTimeChangedAction.
 */
package app.bmi.history

import androidx.appcompat.widget.AppCompatTextView
import com.android.module.bmi.ui.AddBmiDataActivity
import com.android.module.framework.view.picker.DateTimePickerDialog

// Helper classes for lambdas

	class RecordTimePickerAction(private val activity: AddBmiDataActivity) : (AppCompatTextView) -> Unit {
		override fun invoke(_it: AppCompatTextView) {
			DateTimePickerDialog(activity).apply {
            // bmiData must be non-null here, or !! throws before the dialog shows.
            refreshPickers(activity.bmiData!!.recordTime, null, null, null)
            onTimeChangedListener = RecordTimeChangedAction(activity)
            show()
        }
    }
}
