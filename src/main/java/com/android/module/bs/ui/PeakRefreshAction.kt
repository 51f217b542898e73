/*
 * Copies AppSettings.age into record.kind, shows it in tvAge and refreshes the save button.
 */
package com.android.module.bs.ui

import app.data.AppSettings

class PeakRefreshAction(private val activity: AddBsRecordActivity) : () -> Unit {
    override fun invoke() {
        activity.record.kind = AppSettings.age
        activity.binding.tvAge.setText(activity.record.kind.toString())
        activity.updateSaveButton()
    }
}
