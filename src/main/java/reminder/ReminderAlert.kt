/*
 * Builds and posts the reminder notification under one fixed id, so a new reminder replaces the
 * previous one instead of stacking. On Android 8 and later, the high-importance channel is created
 * before posting to it. Tapping the notification relaunches the app's launch activity, and its
 * action sends an explicit broadcast that carries the id so the receiver can cancel it.
 */
package reminder

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.alarm.ReminderReceiver

private const val CHANNEL_ID = "reminder"
/**
 * Serves as the notification id and as the request code of both PendingIntents. With
 * FLAG_UPDATE_CURRENT, later calls update those intents instead of adding new ones.
 */
const val REMINDER_NOTIFICATION_ID = 3001

/**
 * Posts the measuring reminder: tapping it opens the app, its cancel action has ReminderReceiver
 * remove it.
 */
fun Context.showReminderAlert(types: ArrayList<Int>) {
    val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_HIGH)
        )
    }
    // This is null when the package has no launch intent, and the notification is then posted
    // without a content intent.
    val openApp = packageManager.getLaunchIntentForPackage(packageName)?.let {
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        PendingIntent.getActivity(this, REMINDER_NOTIFICATION_ID, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
    val cancelIntent = Intent(ACTION + CANCEL_SUFFIX).apply {
        // Setting the component makes the broadcast explicit, so it goes straight to
        // ReminderReceiver.
        component = ComponentName(this@showReminderAlert, ReminderReceiver::class.java)
        putExtra(NOTIFICATION_ID_KEY, REMINDER_NOTIFICATION_ID)
    }
    val cancel = PendingIntent.getBroadcast(
        this, REMINDER_NOTIFICATION_ID, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    val notification = NotificationCompat.Builder(this, CHANNEL_ID)
        .setSmallIcon(R.drawable.ic_reminder_notification)
        .setContentTitle(getString(R.string.reminder_notification_title))
        .setContentText(getString(R.string.reminder_notification_text))
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setAutoCancel(true)
        .setContentIntent(openApp)
        .addAction(0, getString(R.string.reminder_notification_cancel), cancel)
        .build()
    manager.notify(REMINDER_NOTIFICATION_ID, notification)
}

/** The reminder notification as the debug screen calls it. */
object ReminderHelper {
    fun show(context: Context, types: ArrayList<Int>) = context.showReminderAlert(types)
}
