package app.bmi

import app.util2.DecimalFormatter
import com.android.module.bmi.db.BMIDataBean
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

/** The weight chart's x labels: the controller's label of each x position (the day of the month). */
class XAxisLabelFormatter(private val controller: WeightChartController) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = controller.axisLabels.getOrNull(value.toInt()) ?: ""
}

/** The weight chart's y labels: the weight with one decimal. */
class WeightAxisValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = DecimalFormatter(1, value)()
}

/** A selected point of the weight chart hands its record to the controller's selection callback. */
class WeightValueSelectedListener(private val controller: WeightChartController) : OnChartValueSelectedListener {
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        (e?.data as? BMIDataBean)?.let { controller.selectionCallback?.invoke(it) }
    }

    override fun onNothingSelected() {}
}
