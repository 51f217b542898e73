/*
 * Shows a bottom sheet with a titled picker over a list of display strings, starting at
 * selectedIndex. Confirm passes the chosen index to onConfirm and then dismisses; cancel only
 * dismisses.
 */
package app.bp.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.android.module.framework.view.picker.TrackerNumberPickerView
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

class NumberPickerDialog(
    context: Context,
    private val selectedIndex: Int,
    private val title: String,
    private val values: List<String>,
    @JvmField val onConfirm: (Int) -> Unit
) : BaseBottomSheetDialog(context, 0) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_common_picker)

        // !! throws if the layout has no picker view.
        val picker = findViewById<TrackerNumberPickerView>(R.id.picker)!!
        findViewById<TextView>(R.id.tv_title)?.text = title

        picker.run {
            displayedValues = values.toTypedArray()
            minValue = 0
            // The range covers every index of values, so three entries give a range of 0 to 2.
            maxValue = values.size - 1
            value = selectedIndex
        }

        findViewById<View>(R.id.btnNegative)?.setOnClickListener {
            dismiss()
        }

        findViewById<View>(R.id.btnPositive)?.setOnClickListener {
            // The callback gets the index, not the string, so the caller looks it up in its own
            // list.
            onConfirm(picker.value)
            dismiss()
        }
    }
}
