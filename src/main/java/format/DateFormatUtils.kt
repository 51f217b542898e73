package format

import android.content.Context
import app.util2.isLanguage
import locale.AppLocales
import java.text.ParsePosition
import java.text.SimpleDateFormat

/** The date texts of DateTimePickerDialog: its month-day column and the "year-month-day hour:minute" text it reads back. */
object DateFormatUtils {

    /** The pattern of the picker's month-day column, as the dialog fills it. */
    fun monthDayPattern(): String = if (isLanguage("ja") || isLanguage("zh")) {
        "MMMd日"
    } else if (isLanguage("ko")) {
        "MMMd일"
    } else {
        "MMM d"
    }

    /** "year-<month-day column> HH:mm". */
    fun dateTimePattern(): String = "yyyy-" + monthDayPattern() + " HH:mm"

    /** The month-day column's text [monthDay] of [year] as "MM-dd". */
    fun formatMonthDay(context: Context, monthDay: String, year: String?): String {
        val parsed = SimpleDateFormat("yyyy " + monthDayPattern(), AppLocales.locale).parse("$year $monthDay", ParsePosition(0))
            ?: return monthDay
        return SimpleDateFormat("MM-dd", AppLocales.locale).format(parsed)
    }

    /** "yyyy-MM-dd HH:mm" as a time in ms (now where it can't be read). */
    fun parseDateTime(text: String): Long =
        SimpleDateFormat("yyyy-MM-dd HH:mm", AppLocales.locale).parse(text, ParsePosition(0))?.time ?: System.currentTimeMillis()
}
