/*
 * Rounds each axis value to the nearest integer and labels it only when non-negative: 1.5 shows
 * "2", while -1.2 stays blank.
 */
package chart

import com.github.mikephil.charting.formatter.ValueFormatter
import kotlin.math.roundToInt

internal class IntLabelFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return if (value.roundToInt() >= 0) value.roundToInt().toString() else ""
    }
}
