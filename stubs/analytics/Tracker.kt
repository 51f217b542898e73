// Stand-in for the analytics service (Firebase Analytics), which can't be had here: it logs each event.
package analytics

import android.util.Log

object Tracker {
    /** The heart-rate list's way in: Analytics.instance.logEventWithCheck(name). */
    @JvmStatic
    val instance: Tracker get() = this

    /** Logs a single named event (the heart-rate list's form of [log]). */
    fun logEventWithCheck(event: String) = log(event)

    /** Logs an event: its category, action and values joined by [separator]. */
    @JvmStatic
    fun tunnel(category: String, action: String, values: Array<String>, separator: String) {
        Log.i("Analytics", category + separator + action + separator + values.joinToString(separator))
    }

    /** Logs an event with one value (the Me tab's clicks). */
    @JvmStatic
    fun logEvent(context: android.content.Context, event: String, value: String) = tunnel(event, value, emptyArray(), "&")

    /** Logs a single named event. */
    @JvmStatic
    fun log(event: String) = tunnel(event, "", emptyArray(), "&")

    /** An event with one value, as the Fit sync logs its steps. */
    @JvmStatic
    fun log(context: android.content.Context, event: String, value: String) = tunnel(event, value, emptyArray(), "&")

    @JvmStatic
    fun logEvent(category: String, action: String, values: Array<String>, separator: String) =
        tunnel(category, action, values, separator)

    @JvmStatic
    fun report(category: String, action: String, values: Array<String>, separator: String) =
        tunnel(category, action, values, separator)

    @JvmStatic
    fun buildQuery(category: String, action: String, values: Array<String>, separator: String) =
        tunnel(category, action, values, separator)
}

fun trackEvent(category: String, action: String, values: Array<String>, separator: String) =
    Tracker.tunnel(category, action, values, separator)
