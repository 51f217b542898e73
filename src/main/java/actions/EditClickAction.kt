package actions

import android.view.View
import com.android.module.bmi.ui.AddBmiDataActivity

/** Tap on the notes' edit icon of the BMI add screen: opens the notes dialog. */
class EditClickAction(private val activity: AddBmiDataActivity) : (View) -> Unit {
    override fun invoke(view: View) = activity.showNotesDialog()
}
