/*
 * Click callback for the condition dialog's save button. It parses three numeric inputs, validates
 * them through the dialog and copies the raw text into preview labels. When the input is valid, it
 * stores the three values as a JSON array string in the SettingsStore field chosen by the dialog's
 * range, notifies the save listener and dismisses the dialog; otherwise the dialog stays open.
 */
package app.dialog.condition

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import app.settings.Range
import app.settings.SettingsStore
import app.util.toDisplayValue
import com.android.module.framework.weight.roundview.DJRoundTextView as RoundTextView
import org.json.JSONArray

class SaveValuesClickHandler(
    private val firstInput: AppCompatEditText?,
    private val secondInput: AppCompatEditText?,
    private val thirdInput: AppCompatEditText?,
    private val dialog: ConditionSetDialog,
    private val firstPreview: AppCompatTextView?,
    private val secondPreview: AppCompatTextView?,
    private val thirdPreview: AppCompatTextView?
) : Function1<RoundTextView, Unit> {

    override fun invoke(view: RoundTextView) {
        // A null input, empty text or unparsable text such as "abc" all become 0.0, so they are
        // still checked and may be stored as zero.
        val firstValue = firstInput?.text?.toString()?.toDoubleOrNull() ?: 0.0
        val secondValue = secondInput?.text?.toString()?.toDoubleOrNull() ?: 0.0
        val thirdValue = thirdInput?.text?.toString()?.toDoubleOrNull() ?: 0.0
        // Saving needs checkRange to return false and every validateInput call to return false;
        // because && short-circuits, no input is validated when checkRange returns true.
        val isValid = !dialog.checkRange(firstValue.toDisplayValue().toString(), secondValue.toDisplayValue().toString(), thirdValue.toDisplayValue().toString(), dialog.range, 0) && (!dialog.validateInput(firstInput, firstValue.toDisplayValue().toString(), dialog.window) && !dialog.validateInput(secondInput, secondValue.toDisplayValue().toString(), dialog.window) && !dialog.validateInput(thirdInput, thirdValue.toDisplayValue().toString(), dialog.window))
        // The previews show the raw text rather than the converted values, and they are updated
        // even when the save is rejected.
        firstPreview?.text = firstInput?.text?.toString()
        secondPreview?.text = secondInput?.text?.toString()
        thirdPreview?.text = thirdInput?.text?.toString()
        if (isValid) {
            val valuesArray = JSONArray()
            valuesArray.put(firstValue.toDisplayValue().toString())
            valuesArray.put(secondValue.toDisplayValue().toString())
            valuesArray.put(thirdValue.toDisplayValue().toString())
            val valuesJson = valuesArray.toString()

            // Persist the thresholds under the setting of the selected range
            when (dialog.range) {
                // TIGHT_DEFAULT and TIGHT_FASTING both write the same fastingRange setting.
                Range.TIGHT_DEFAULT,
                Range.TIGHT_FASTING -> SettingsStore.fastingRange = valuesJson
                Range.TIGHT_MEAL -> SettingsStore.mealRange = valuesJson
                Range.TIGHT_MINIMALLY -> SettingsStore.rangeDefault = valuesJson
                Range.TIGHT_POSTPRANDIAL -> SettingsStore.postMealRange = valuesJson
                Range.TIGHT_SLEEP -> SettingsStore.bedtimeRange = valuesJson
                Range.WIDE_ELEVATED -> SettingsStore.rangeHigh = valuesJson
                Range.WIDE_AGGRESSIVE -> SettingsStore.rangeNarrow = valuesJson
                Range.WIDE_VERY_AGGRESSIVE -> SettingsStore.rangeMid = valuesJson
            }
            // Runs only on a valid save, after the store write and before the dialog is dismissed.
            dialog.saveListener.onSave()
            dialog.dismiss()
        }
    }
}
