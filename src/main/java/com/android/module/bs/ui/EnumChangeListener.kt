/*
 * Range-picker callback: makes the chosen GlucoseRange the activity's mode, shows its label, then
 * refreshes the stage and the save button.
 */
package com.android.module.bs.ui

import app.settings.GlucoseRange
import databinding.ActivityAddBsRecordBinding

class EnumChangeListener(
    private val binding: ActivityAddBsRecordBinding,
    private val activity: AddBsRecordActivity
) : (GlucoseRange) -> Unit {
    override fun invoke(selectedRange: GlucoseRange) {
        activity.mode = selectedRange
        // Stores the enum's ordinal. Reordering the GlucoseRange constants would change the
        // meaning of counts already saved.
        activity.record.count = selectedRange.ordinal
        binding.tvRange.setText(activity.mode.getLabel(activity))
        activity.updateStage(activity)
        activity.updateSaveButton()
    }
}
