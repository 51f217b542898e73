package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.module.framework.weight.roundview.DJRoundView as RoundView

/** Views of layout_bp_history (BPRecordItemView). */
class RecordItemBinding(
    val root: View,
    val divider: View,
    val flNotes: FrameLayout,
    val guideline: View,
    val indicator: RoundView,
    val rvNotes: RecyclerView,
    val separator: View,
    val tvAge: TextView,
    val tvMaxValue: TextView,
    val tvMinValue: TextView,
    val tvNotes: TextView,
    val tvPluse: TextView,
    val tvStatus: TextView,
    val tvTime: TextView
)
