package com.android.module.bp.ui

import app.data.AppSettings

class BPAddRecordInitAction(private val activity: BPAddRecordActivity) : () -> Unit {
    override fun invoke() {
        val appInstance = AppSettings
        val defaultSystolic = appInstance.age2
        activity.apply {
            this.defaultSystolic = defaultSystolic
            currentRecord.systolic = appInstance.age2
            binding.etSystolic.setText(this.defaultSystolic.toString())
            updateSaveButton()
        }
    }
}
