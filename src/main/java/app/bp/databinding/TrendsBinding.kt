package app.bp.databinding

import androidx.core.widget.NestedScrollView
import com.android.module.bp.views.BPRecordItemView
import com.android.module.bp.views.chart.TrackerChartLayout

/** Views of fragment_bp_trends (bp.trends.TrendsFragment). */
class TrendsBinding(
    val root: NestedScrollView,
    val recordItem: BPRecordItemView,
    val chart: TrackerChartLayout
)
