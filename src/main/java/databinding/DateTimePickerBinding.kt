/*
 * Inflates the date-and-time picker layout and gathers its four number pickers and two buttons
 * into one object. The object is built through the companion's inflate.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.android.module.framework.view.picker.NumberPickerView
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

/** The views of layout/date_time_picker (DateTimePickerDialog). */
class DateTimePickerBinding(
    @JvmField val root: View,
    @JvmField val npvYear: NumberPickerView,
    @JvmField val npvMonthDay: NumberPickerView,
    @JvmField val npvTime: NumberPickerView,
    @JvmField val npvMinute: NumberPickerView,
    @JvmField val btnCancel: TextView,
    @JvmField val btnSave: TextView
) {
    companion object {
        fun inflate(inflater: LayoutInflater): DateTimePickerBinding {
            // Inflates with a null parent and attachToRoot false, so the root is not attached to
            // any container. The caller must attach it, for instance as a dialog's content view.
            // Each lookup below is asserted with !!, so a missing id throws at once.
            val root = inflater.inflate(R.layout.date_time_picker, null, false)
            return DateTimePickerBinding(
                root,
                root.findViewById<NumberPickerView>(R.id.npv_year)!!,
                root.findViewById<NumberPickerView>(R.id.npv_month_day)!!,
                root.findViewById<NumberPickerView>(R.id.npv_time)!!,
                root.findViewById<NumberPickerView>(R.id.npv_minute)!!,
                root.findViewById<TextView>(R.id.btn_cancel)!!,
                root.findViewById<TextView>(R.id.btn_save)!!
            )
        }
    }
}
