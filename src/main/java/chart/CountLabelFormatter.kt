package chart

import com.github.mikephil.charting.formatter.ValueFormatter
import app.util.AppUtils

internal class CountLabelFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return if (AppUtils.toInt(value) >= 0) AppUtils.toInt(value).toString() else ""
    }
}
