/*
 * Formats chart values with ChartValueUtils.formatValue, giving an empty label instead of throwing
 * when formatting fails.
 */
package app.tracker.chart

import com.github.mikephil.charting.formatter.ValueFormatter
import chart.ChartValueUtils

internal class SafeValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value : Float) : String {
        return try {
            ChartValueUtils.formatValue(value)
        } catch (e : java.lang.Exception) {
            ""
        }
    }
}
