/*
 * Click handler for a layout row that opens the age chooser, seeded with the record's age or the
 * saved setting when no record is loaded, and hands the choice to AgeUpdateAction.
 */
package app.bmi.history

import androidx.appcompat.widget.LinearLayoutCompat
import com.android.module.bmi.ui.AddBmiDataActivity
import app.bp.ui.ChooseAgeDialog
import app.data.AppSettings

class AgePickerAction(private val activity: AddBmiDataActivity) : (LinearLayoutCompat) -> Unit {
	override fun invoke(_it: LinearLayoutCompat) {
		val initialAge = activity.bmiData?.age ?: AppSettings.age
		ChooseAgeDialog(activity, initialAge, AgeUpdateAction(activity)).show()
}
}
