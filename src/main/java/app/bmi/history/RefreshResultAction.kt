/*
 * Callback that starts the save flow of AddBmiDataActivity, passing along the two flags fixed at
 * construction.
 */
package app.bmi.history

import com.android.module.bmi.ui.AddBmiDataActivity

class RefreshResultAction( private val activity: AddBmiDataActivity , private val firstFlag: Boolean , private val secondFlag: Boolean ) : () -> Unit {
	override fun invoke() {
		AddBmiDataActivity.launchSave( activity , firstFlag , secondFlag )
	}
}
