/*
 * When invoked as a function, reads the age from AppSettings and puts it in the activity's default
 * age, record and age field, then refreshes the save button.
 */
package com.android.module.bp.ui

import app.data.AppSettings

class BPAddRecordInitAction(private val activity: BPAddRecordActivity) : () -> Unit {
    override fun invoke() {
        val appInstance = AppSettings
        val defaultAge = appInstance.age
        activity.apply {
            this.defaultAge = defaultAge
            currentRecord.status = appInstance.age
            binding.tvAge.setText(this.defaultAge.toString())
            // This runs last, so the button state is worked out from the values set just above.
            updateSaveButton()
        }
    }
}
