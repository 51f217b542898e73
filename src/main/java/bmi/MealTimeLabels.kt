/*
 * Holds an ordered list of string resource IDs for meal, exercise and time-of-day labels, plus a
 * tracker that posts one named event through EventCenter.
 */
package bmi

import events.EventCenter
import app.util.decodeString
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

object MealTimeLabels
{
    val mealTimeLabelIds = listOf(
        R.string.after_a_meal, R.string.before_a_meal,
        R.string.after_exercise, R.string.before_exercise,
        R.string.bs2_morning,
        R.string.at_noon, R.string.afternoon,
        R.string.evening, R.string.at_night
    )

    object EventTracker
    {
        val eventName = "".decodeString("")

        fun trackEvent(value: Long, isBMI: Boolean)
        {
            // Arguments are posted as isBMI then value, the reverse of the parameter order.
            EventCenter.instance.post(eventName, *arrayOf(isBMI, value))
        }
    }
}
