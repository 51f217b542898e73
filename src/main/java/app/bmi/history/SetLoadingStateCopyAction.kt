/*
 * Same as SetLoadingStateAction: always passes true first and the stored loading flag second to
 * setLoadingState.
 */
package app.bmi.history

import com.android.module.bmi.ui.AddBmiDataActivity

class SetLoadingStateCopyAction(
    private val activity: AddBmiDataActivity,
    private val loading: Boolean
) : () -> Unit {
    override fun invoke() {
        activity.setLoadingState(true, loading)
    }
}
