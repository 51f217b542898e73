package app.tracker.chart


import com.github.mikephil.charting.listener.OnChartGestureListener

/** Gesture listener of the BS chart; the chart's own tap highlight and drag scroll do the work. */
class ChartGestureHandler : OnChartGestureListener
