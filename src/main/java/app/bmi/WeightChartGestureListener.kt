package app.bmi

import android.view.MotionEvent
import com.android.module.bmi.chart.WeightLineChart
import com.github.mikephil.charting.listener.OnChartGestureListener

/** Follows the weight chart's drag: the helper's label index is the last month label at or left of the left edge. */
class WeightChartGestureListener(
    val range: TimeRange,
    val chart: WeightLineChart,
    val helper: ChartGestureHelper
) : OnChartGestureListener {
    override fun onChartTranslate(me: MotionEvent, dX: Float, dY: Float) {
        val left = chart.lowestVisibleX
        helper.labelIndex = helper.labelIcons.indexOfLast { it.position <= left }.coerceAtLeast(0)
    }
}
