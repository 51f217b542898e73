package databinding

import androidx.core.widget.NestedScrollView
import com.android.module.bs.views.BsRecordItemView
import com.android.module.bs.views.chart.TrackerChartLayout

/** Views of fragment_bs_chart (BsNewChartFragment). */
class FragmentBsChartBinding(
    val root: NestedScrollView,
    val recordView: BsRecordItemView,
    val tcl: TrackerChartLayout
)
