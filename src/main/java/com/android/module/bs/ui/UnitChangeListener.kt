/*
 * Handles a unit-picker choice: stores the new GlucoseUnit in GlobalSettings, converts the shown
 * value, updates the unit label, then revalidates the input and the stage.
 */
package com.android.module.bs.ui

import app.data.GlobalSettings
import app.settings.GlucoseUnit
import chart.ChartValueUtils
import databinding.ActivityAddBsRecordBinding

class UnitChangeListener(
    private val previousUnit: Int,
    private val activity: AddBsRecordActivity,
    private val binding: ActivityAddBsRecordBinding
) : (Int) -> Unit {
    override fun invoke(selectedIndex: Int) {
        // previousUnit is fixed when the listener is built and never changes. Picking that index
        // again does nothing, even after other units were picked.
        if (selectedIndex != previousUnit) {
            val manualValue = activity.manualValue
            // The first change saves record.weight into manualValue. Each later change restores
            // weight from that saved value, so every conversion starts from the same base.
            if (manualValue == null) {
                activity.manualValue = activity.record.weight
            } else {
                activity.record.weight = manualValue
            }

            // Index 0 maps to MMOL_L and every other index to MG_DL.
            val newUnit = if (selectedIndex == 0) GlucoseUnit.MMOL_L else GlucoseUnit.MG_DL
            GlobalSettings.bsUnit = newUnit.ordinal

            val editText = binding.etValue
            ChartValueUtils.applyUnit(editText, newUnit)

            // Converts from record.weight, not from the text in the field, so unsaved edits in
            // etValue are replaced.
            val convertedValue = ChartValueUtils.convert(activity.record.weight, newUnit, activity.mgDl)
            editText.setText(convertedValue.toString())
            // Moves the cursor to the end of the new text.
            editText.setSelection(editText.text.toString().length)

            val hint = activity.getString(newUnit.labelRes())
            binding.tvUnit.setText(hint)

            activity.validateInput(activity, newUnit)
            activity.updateStage(activity)
        }
    }
}
