/*
 * Labels a heart-rate slot with its date only where a new day starts, using the layout's slot
 * times.
 */
package app.chart

import android.text.format.DateFormat
import app.util.AppUtils2
import com.github.mikephil.charting.formatter.ValueFormatter
import heartrate.heartratemonitor.heartrateapp.heartratetracker.view.chart.TrackerChartLayout
import locale.AppLocales
import java.text.SimpleDateFormat

/** The heart-rate chart's x labels: a slot's date where the day changes from the slot before it. */
internal class DateAxisFormatter(private val layout: TrackerChartLayout) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        val entries = layout.xEntries
        val position = value.toInt()
        // Positions outside the slots get no label, and neither do slots 0 and 1.
        if (position !in entries.indices || position - 1 <= 0) return ""
        return try {
            // In right-to-left layouts the slot before in time is the one at position + 1.
            val previous = if (layout.isRtl) entries[position + 1] else entries[position - 1]
            val current = entries[position]
            val locale = AppLocales.currentLocale
            val format = SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "MMMd"), locale)
            // A zero time marks an empty slot, and two slots on the same calendar day share a
            // start of day, so neither case gets a label.
            if (current != 0L && AppUtils2.startOfDay(previous) != AppUtils2.startOfDay(current)) format.format(current) else ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
