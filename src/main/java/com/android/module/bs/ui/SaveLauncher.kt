package com.android.module.bs.ui

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SaveLauncher(private val activity: AddBsRecordActivity) : () -> Unit {
    override fun invoke() {
        activity.lifecycleScope.launch(
            Dispatchers.IO
        ) {
            DeleteRecordCoroutine(activity)
        }
    }
}
