/*
 * Holds a call to AddBmiDataActivity.refreshBmiData and runs it later, passing the refreshing flag
 * given at construction.
 */
package app.bmi.history

import com.android.module.bmi.ui.AddBmiDataActivity

class RefreshBmiDataAction(
    private val activity: AddBmiDataActivity,
    private val refreshing: Boolean
) : () -> Unit {
    override fun invoke() {
        activity.refreshBmiData(refreshing)
    }
}
