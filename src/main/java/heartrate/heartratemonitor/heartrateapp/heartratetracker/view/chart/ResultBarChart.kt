package heartrate.heartratemonitor.heartrateapp.heartratetracker.view.chart

import android.content.Context
import android.util.AttributeSet
import app.chart.ResultMarkerView
import com.github.mikephil.charting.charts.BarChart

/** The result screen's bar chart. */
class ResultBarChart(context: Context, attrs: AttributeSet?) : BarChart(context, attrs) {
    /** The bar width in pixels, which ResultBarChartRenderer hands on to the result marker. */
    fun setMarkSize(size: Float) {
        (marker as? ResultMarkerView)?.setMarkSize(size)
    }
}
