package app.tracker.chart

import charts.ChartValueUtils

internal class SafeValueFormatter : b7.d_2() {
    override fun b(value : Float) : String {
        return try {
            ChartValueUtils.formatValue(value)
        } catch (e : java.lang.Exception) {
            ""
        }
    }
}
