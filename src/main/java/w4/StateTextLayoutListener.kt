package w4

import android.view.View
import com.android.module.bs.views.BsRecordItemView

/** Keeps the state line (condition, age) of a BsRecordItemView to one line, ending in an ellipsis when too long. */
class StateTextLayoutListener(private val itemView: BsRecordItemView) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        val textView = v as? android.widget.TextView ?: return
        if (textView.maxLines != 1) {
            textView.maxLines = 1
            textView.ellipsize = android.text.TextUtils.TruncateAt.END
        }
    }
}
