package com.android.module.bs.ui

import app.data.AppSettings

class PeakRefreshAction(private val activity: AddBsRecordActivity) : () -> Unit {
    override fun invoke() {
        activity.record.age = AppSettings.age2
        activity.binding.tvAge.setText(activity.record.age.toString())
        activity.updateSaveButton()
    }
}
