/*
 * Copies AppSettings.gender into record.state, shows its gender string resource in tvGender, then
 * refreshes the save button.
 */
package com.android.module.bs.ui

import app.data.AppSettings
import utils.ResUtils

class SecondaryRefreshAction(private val activity: AddBsRecordActivity) : () -> Unit {
    override fun invoke() {
        activity.record.state = AppSettings.gender
        activity.binding.tvGender.setText(activity.getString(ResUtils.genderStringRes(activity.record.state)))
        activity.updateSaveButton()
    }
}
