/*
 * Mutable delivery flags for reminders: alarm and job default on, FCM off.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.alarm

import androidx.annotation.Keep

@Keep
data class ReminderStrategy(
    var useAlarm: Boolean = true,
    var useJob: Boolean = true,
    var useFcm: Boolean = false
)
