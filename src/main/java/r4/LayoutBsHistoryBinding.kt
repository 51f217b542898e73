package r4

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.android.module.framework.weight.roundview.DJRoundView as RoundView

/** Views of layout_bs_history (BsRecordItemView). */
class LayoutBsHistoryBinding(
    val root: View,
    val flNotes: FrameLayout,
    val indicator: RoundView,
    val rvNotes: RecyclerView,
    val tvBpm: TextView,
    val tvBpmValue: AppCompatTextView,
    val tvNotes: TextView,
    val tvState: TextView,
    val tvStatus: TextView,
    val tvTime: TextView
)
