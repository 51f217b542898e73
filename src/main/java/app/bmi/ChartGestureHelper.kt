package app.bmi

import app.tracker.chart.XAxisLabel

/** The weight chart's month labels, and which of them is at the left edge while the user drags the chart. */
class ChartGestureHelper(val callback: ChartControllerCallback) {
    val labelIcons = ArrayList<XAxisLabel>()
    var labelIndex = 0
}

/** The chart controller, as the gesture helper reaches it. */
class ChartControllerCallback(val controller: WeightChartController)
