package app.bmi

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import app.util2.DecimalFormatter
import com.android.module.bmi.db.BMIDataBean
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

/**
 * The bubble over the selected point of the weight line: the weight (in the unit the chart shows, [isMetric] kg).
 * [lastEntryX] is the x of the point it last showed; [tapListener] takes the record of a tapped point.
 */
@SuppressLint("ViewConstructor")
class WeightMarkerView(context: Context, val isMetric: Boolean, val tapListener: MarkerTapListener) :
    MarkerView(context, R.layout.layout_view_weight_chart_marker_view) {

    private val tvContent: TextView = findViewById(R.id.tvContent)!!
    var lastEntryX = -1f

    override fun refreshContent(e: Entry, highlight: Highlight) {
        lastEntryX = e.x
        tvContent.text = DecimalFormatter(1, e.y)()
        super.refreshContent(e, highlight)
    }
}

/** Hands a record to the chart's selection callback (the record card under the chart). */
class MarkerTapListener(private val controller: WeightChartController) : (BMIDataBean) -> Unit {
    override fun invoke(bean: BMIDataBean) {
        controller.selectionCallback?.invoke(bean)
    }
}
