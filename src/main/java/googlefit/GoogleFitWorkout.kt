/*
 * Holds one workout's id, its start and end epoch-millisecond times, its calories and two optional
 * labels, and prints them with readable timestamps.
 */
package googlefit

import java.text.SimpleDateFormat
import java.util.Date

import locale.AppLocales

data class GoogleFitWorkout(
    val workoutId: Long = -1,
    val startTime: Long = 0,
    val endTime: Long = 0,
    val calories: Double = 0.0,
    val fitName: String? = null,
    val fitType: String? = null,
) {
    /**
     * New formatters on each call print both times as yyyy-MM-dd HH:mm:ss in the AppLocales locale
     * and the default time zone; the default of 0 prints as the epoch.
     */
    override fun toString(): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", AppLocales.locale)
        val date = Date()
        date.time = startTime
        val startTimeS = simpleDateFormat.format(date)
        val simpleDateFormat2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", AppLocales.locale)
        val date2 = Date()
        date2.time = endTime
        val endTimeS = simpleDateFormat2.format(date2)
        return "GoogleFitWorkout(id=${workoutId}, startTime=${startTimeS}, endTime=${endTimeS}, calories=${calories}, fitName=${fitName}, fitType=${fitType})"
    }
}
