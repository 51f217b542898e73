package com.android.module.bs.ui

import app.data.AppSettings
import helper.genderTextRes

class SecondaryRefreshAction(private val activity: AddBsRecordActivity) : () -> Unit {
    override fun invoke() {
        activity.record.gender = AppSettings.gender2
        activity.binding.tvGender.setText(activity.getString(genderTextRes(activity.record.gender)))
        activity.updateSaveButton()
    }
}
