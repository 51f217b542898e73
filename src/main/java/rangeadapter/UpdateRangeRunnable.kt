package rangeadapter

import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.android.module.bs.adapter.EditTargetRangeAdapter
import com.chad.library.adapter.base.BaseViewHolder

/** Fills the four range bands of a condition row; a condition that is off shows its bands dimmed. */
class UpdateRangeRunnable(
    private val adapter: EditTargetRangeAdapter,
    private val range: String,
    private val holder: BaseViewHolder,
    private val ranges: LinearLayoutCompat,
    private val isSelected: Boolean,
    private val conditionView: TextView
) : Runnable {
    override fun run() {
        adapter.updateRangeViews(holder.itemView, range)
        ranges.alpha = if (isSelected) 1f else 0.4f
        conditionView.alpha = if (isSelected) 1f else 0.6f
    }
}
