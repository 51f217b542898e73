/*
 * Receives two kinds of broadcasts. One carries a notification id to cancel. The other delivers a
 * reminder: it reads the types and time, drops empty or invalid ones, and shows an alert only for
 * a time newer than the stored GlobalSettings.lastReminderTime. After showing the alert it
 * schedules the next reminder. A reminder arriving twice with the same time alerts once.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.alarm

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.util.AppUtils2

import app.util2.wrapped

import log.Logger

import app.data.GlobalSettings

import reminder.ReminderManager
import reminder.showReminderAlert

class ReminderReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Logger.tag(AppUtils2.decode("", "")).log(AppUtils2.decode("", "") + intent)
        if (context == null || intent == null) return
        // This action carries the id of a notification to cancel
        if (intent.action?.endsWith(AppUtils2.decode("", "")) == true) {
            // Ids below zero, including the -1 default for a missing extra, are treated as absent,
            // and nothing is cancelled.
            var id = intent.getIntExtra(AppUtils2.decode("", ""), -1)
            if (id >= 0) {
                try {
                    val notificationManager =
                        context.getSystemService(AppUtils2.decode("", "")) as NotificationManager
                    notificationManager.cancel(id)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Cancel broadcasts stop here and never go through reminder handling.
            return
        }

        // If reading the extras throws, the types stay an empty list and the time stays 0, so the
        // check below returns.
        var types: ArrayList<Int>? = arrayListOf()
        var reminderTime = 0L
        try {
            types = intent.getIntegerArrayListExtra(AppUtils2.decode("", ""))
            reminderTime = intent.getLongExtra(AppUtils2.decode("", ""), 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (types.isNullOrEmpty() || reminderTime <= 0) return

        Logger.tag(AppUtils2.decode("", "")).log(AppUtils2.decode("", "") + types + AppUtils2.decode("", "") + AppUtils2.formatTime(reminderTime))

        // Only handle reminders newer than the last one handled
        if (reminderTime > GlobalSettings.lastReminderTime) {
            // Example: with a stored time of 1000, a reminder at 1000 is ignored, while one at
            // 2000 is shown and stores 2000. The time is stored before the alert, so a failing
            // alert is not retried for that time.
            GlobalSettings.lastReminderTime = reminderTime
            context.wrapped().showReminderAlert(types)
            Logger.tag(AppUtils2.decode("", "")).log(AppUtils2.decode("", ""))
            ReminderManager.scheduleReminder(context)
        }
    }
}
