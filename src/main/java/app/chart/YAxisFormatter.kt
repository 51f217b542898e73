package app.chart

import com.github.mikephil.charting.formatter.ValueFormatter
import kotlin.math.roundToInt

/** The heart-rate chart's left axis: whole BPM. */
internal class YAxisFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = value.roundToInt().toString()
}
