package app.chart

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.HeartRateInfo
import heartrate.heartratemonitor.heartrateapp.heartratetracker.view.chart.TrackerChartLayout

/** Hands the record of a selected heart-rate bar (null when the selection clears) to the layout's listener. */
internal class HighlightListener(private val layout: TrackerChartLayout) : OnChartValueSelectedListener {
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        layout.selectedHighlightListener?.invoke(e?.data as? HeartRateInfo)
    }

    override fun onNothingSelected() {
        layout.selectedHighlightListener?.invoke(null)
    }
}
