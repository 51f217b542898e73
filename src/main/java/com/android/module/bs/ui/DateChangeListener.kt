/*
 * Date-picker callback: stores the picked timestamp as the record's syncTime, shows it formatted
 * in tvDate, then refreshes the save button.
 */
package com.android.module.bs.ui

import app.helpers.CommonUtils
import databinding.ActivityAddBsRecordBinding

class DateChangeListener(
    private val binding: ActivityAddBsRecordBinding,
    private val activity: AddBsRecordActivity
) : (Long) -> Unit {
    override fun invoke(timestamp: Long) {
        activity.record.syncTime = timestamp
        binding.tvDate.setText(CommonUtils.formatDateTime(activity.record.syncTime.toLong(), 15))
        activity.updateSaveButton()
    }
}
