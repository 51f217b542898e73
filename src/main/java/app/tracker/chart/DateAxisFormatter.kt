/*
 * Builds x-axis labels that show a date only where an entry's timestamp falls on a different day
 * than its neighbour's. Elsewhere the label is blank. Entries come from the layout, indexed by the
 * axis value; in RTL layouts the neighbour is the next entry instead of the previous one.
 */
package app.tracker.chart

import com.github.mikephil.charting.formatter.ValueFormatter
import app.util.AppUtils2
import com.android.module.bs.views.chart.TrackerChartLayout
import locale.AppLocales
import java.text.SimpleDateFormat

internal class DateAxisFormatter(private val layout: TrackerChartLayout): ValueFormatter() {
    override fun getFormattedValue(value : Float) : String {
        val entries = layout.entries
        val position = value.toInt()
        if(position !in entries.indices)
            return ""
        val prevPos = position - 1
        // Positions 0 and 1 are always blank; for example, value 1.7 gives position 1 and prevPos
        // 0.
        if(prevPos <= 0)
            return ""
        return try {
           val nextPrevTimeStamp = (if(layout.isRtl)
               entries[position + 1]
           else
               entries[prevPos]) as Number
            val nextPrevDate = nextPrevTimeStamp.toLong()
            val currentValue = entries[position] as Number
            val current = currentValue.toLong()
            val sdf = SimpleDateFormat(AppUtils2.decode("", ""), AppLocales.currentLocale)
            // A zero timestamp or a same-day neighbour gives an empty label, and any exception
            // above, such as a failed cast, also gives an empty label.
            if (current != 0L && AppUtils2.startOfDay(nextPrevDate) != AppUtils2.startOfDay(current)) sdf.format(current) else ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
