package app.chart

import com.github.mikephil.charting.formatter.ValueFormatter
import kotlin.math.roundToInt

/** The heart-rate chart's right axis (right-to-left layouts): whole BPM. */
internal class HeartRateAxisFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = value.roundToInt().toString()
}
