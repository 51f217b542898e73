package databinding

import android.widget.TextView
import com.android.module.framework.weight.roundview.DJRoundView as RoundView

/** Views of layout_tracker_tab (TrackerTabLayout). */
class TrackerTabBinding(val indicator1: RoundView, val indicator2: RoundView, val tv1: TextView, val tv2: TextView)
