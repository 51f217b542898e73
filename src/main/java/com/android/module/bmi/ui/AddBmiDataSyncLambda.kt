/*
 * A no-argument callback that runs DeleteRecordCoroutine for the activity on the IO dispatcher.
 */
package com.android.module.bmi.ui

import androidx.lifecycle.lifecycleScope
import app.bmi.history.DeleteRecordCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AddBmiDataSyncLambda(private val activity: AddBmiDataActivity) : () -> Unit {
    override fun invoke() {
        // lifecycleScope cancels this job when the activity is destroyed.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            DeleteRecordCoroutine(activity).run()
        }
    }
}
