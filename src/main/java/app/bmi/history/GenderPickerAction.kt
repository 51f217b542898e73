/*
 * Click handler for the gender text. It opens GenderChoiceDialog, starting from the record's
 * gender or the saved setting when no record is loaded, and runs GenderSelectedAction after a
 * choice.
 */
package app.bmi.history

import androidx.appcompat.widget.AppCompatTextView
import com.android.module.bmi.ui.AddBmiDataActivity
import databinding.ActivityAddBmiBinding
import app.bp.ui.GenderChoiceDialog
import app.data.AppSettings

class GenderPickerAction(
    private val activity: AddBmiDataActivity,
    private val binding: ActivityAddBmiBinding
) : (AppCompatTextView) -> Unit {
    override fun invoke(_it: AppCompatTextView) {
        val initialGender = activity.bmiData?.gender ?: AppSettings.gender
        GenderChoiceDialog(activity, initialGender, GenderSelectedAction(activity, binding)).show()
    }
}
