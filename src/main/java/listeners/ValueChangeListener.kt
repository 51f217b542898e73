package listeners

import com.android.module.bp.ui.BPAddRecordActivity
import com.android.module.framework.view.picker.NumberPickerView

/** Hands a turn of any of the three record pickers to the add screen. */
class ValueChangeListener(private val activity: BPAddRecordActivity) : NumberPickerView.OnValueChangeListener {
    override fun onValueChange(picker: NumberPickerView, oldVal: Int, newVal: Int) {
        activity.readPickers()
    }
}
