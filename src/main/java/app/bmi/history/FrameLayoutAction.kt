/*
 * Click handler for a FrameLayout that toggles the knowledge section of the add-BMI screen.
 */
package app.bmi.history

import android.widget.FrameLayout
import com.android.module.bmi.ui.AddBmiDataActivity

class FrameLayoutAction(private val activity: AddBmiDataActivity) : (FrameLayout) -> Unit {
	override fun invoke(_it: FrameLayout) {
		activity.toggleKnowledge()
}
}
