package bindings

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.android.module.framework.view.picker.NumberPickerView

/** The views of layout_data_picker that RecordPickerView works with. */
class PickerViews(
    @JvmField val bgPicker: View,
    @JvmField val npvDiastolic: NumberPickerView,
    @JvmField val npvPulse: NumberPickerView,
    @JvmField val npvSystolic: NumberPickerView,
    @JvmField val tvDiastolicTitle: AppCompatTextView,
    @JvmField val tvPulseTitle: AppCompatTextView,
    @JvmField val tvSystolicTitle: AppCompatTextView
)
