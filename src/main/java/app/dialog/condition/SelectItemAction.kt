/*
 * On a click of the round text view, hands the item at the picker's current value to onSelect,
 * then dismisses and clears the shared dialog.
 */
package app.dialog.condition

import com.android.module.framework.weight.roundview.DJRoundTextView as RoundTextView

import app.settings.GlucoseRange
import app.ui.PickerLayout

import kotlin.jvm.internal.Lambda

class SelectItemAction(
    val onSelect: (GlucoseRange) -> Unit,
    val items: List<GlucoseRange>,
    val picker: PickerLayout
) : Lambda<Unit>(1), (RoundTextView) -> Unit {
    override fun invoke(p1: RoundTextView) {
        // The picker value is used directly as a list index, so it must lie in 0 until items.size.
        val selectedIndex = picker.valuePicker.value
        val selectedItem = items[selectedIndex]
        onSelect(selectedItem)

        try {
            dialog?.dismiss()
            dialog = null
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}
