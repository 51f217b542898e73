/*
 * Starts DeleteRecordCoroutine on the IO dispatcher in the activity's lifecycleScope, so the work
 * is cancelled when the activity is destroyed.
 */
package com.android.module.bs.ui

import androidx.lifecycle.lifecycleScope
import app.bs.DeleteRecordCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SaveLauncher(private val activity: AddBsRecordActivity) : () -> Unit {
    override fun invoke() {
        activity.lifecycleScope.launch(
            Dispatchers.IO
        ) {
            DeleteRecordCoroutine(activity).invoke(this)
        }
    }
}
