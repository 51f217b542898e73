package app.chart

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.view.chart.TrackerChartLayout

/** The least height the heart-rate chart is drawn at (TrackerChartLayout grows to it). */
internal class ChartHeightProvider(private val layout: TrackerChartLayout) : () -> Int {
    override fun invoke() = layout.resources.getDimensionPixelOffset(R.dimen.dp_200)
}
