/*
 * Labels an X axis index with the date from layout.timestamps at that index, but only where the
 * day changes from a neighbouring timestamp. The index is the value truncated to an integer, and
 * it must lie within timestamps and be at least 2. The neighbour is index - 1, or index + 1 when
 * layout.mirrored is set. A zero timestamp or a same-day neighbour gives a blank label.
 */
package chart

import com.android.module.bp.views.chart.TrackerChartLayout
import com.github.mikephil.charting.formatter.ValueFormatter
import locale.AppLocales
import app.util.AppUtils2
import java.text.SimpleDateFormat

internal class DateAxisFormatter(
    private val layout: TrackerChartLayout
) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return if (value.toInt() in layout.timestamps.indices && value.toInt() - 1 > 0) {
            try {
                // Example: value 3.7 compares timestamps[2], or timestamps[4] when mirrored, with
                // timestamps[3].
                val timestamp = layout.timestamps[(if (layout.mirrored) (value.toInt() + 1) else (value.toInt() - 1))]
                val timestamp2 = layout.timestamps[value.toInt()]
                val simpleDateFormat = SimpleDateFormat(
                    AppUtils2.decode("", ""),
                    AppLocales.locale
                )
                if (timestamp2 == 0L || AppUtils2.startOfDay(timestamp) == AppUtils2.startOfDay(timestamp2)) {
                    ""
                } else {
                    simpleDateFormat.format(timestamp2)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        } else {
            ""
        }
    }
}
