package app.layout

import android.view.View
import android.widget.TextView
import com.android.module.bmi.view.BmiRecordItemView

/** Layout listener of a record card's BMI line: when the line's width changes, its marquee is started again. */
class LayoutChangeListener(private val itemView: BmiRecordItemView) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        if (right - left != oldRight - oldLeft) (v as? TextView)?.isSelected = true
    }
}
