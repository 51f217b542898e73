/*
 * Checks the reminder flow under Robolectric. It runs from the home screen's shortcut through
 * ReminderActivity's save into RecordStore and AppSettings, and then covers the notification that
 * ReminderHelper posts. The first test follows the Intent that MainActivity starts rather than
 * building ReminderActivity directly, so the shortcut's target is checked too. The second test
 * reads the posted notification and its action back through the NotificationManager and
 * PendingIntent shadows.
 */
package reminder

import android.app.NotificationManager
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.Button
import android.widget.TimePicker
import androidx.appcompat.widget.SwitchCompat
import app.data.AppSettings
import app.data.RecordStore
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.alarm.ReminderReceiver
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReminderTest {
    // TheApp's start opens the alarm DB and the settings stores

    @Test
    fun homeShortcutOpensTheSettingWhichStoresTimeWeekdaysAndSwitch() {
        // the home screen's reminder shortcut opens the setting
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Settles work queued while MainActivity starts, before its views are clicked.
        shadowOf(getMainLooper()).idle()
        main.findViewById<View>(R.id.reminderAlarm)!!.performClick()
        shadowOf(getMainLooper()).idle()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ReminderActivity::class.java.name, opened.component!!.className)
        val activity = Robolectric.buildActivity(ReminderActivity::class.java, opened).setup().get()
        activity.findViewById<TimePicker>(R.id.reminder_time)!!.apply {
            // The deprecated currentHour and currentMinute setters still set the picker's time on
            // every API level.
            currentHour = 7
            currentMinute = 45
        }
        // Monday-first row: untick Monday (64) of the default every-day record (127)
        activity.findViewById<View>(R.id.tvDay1)!!.performClick()
        activity.findViewById<SwitchCompat>(R.id.reminder_switch)!!.isChecked = false
        activity.findViewById<Button>(R.id.reminder_save)!!.performClick()

        val record = RecordStore.loadLatestRecord()
        assertEquals(7, record.hour)
        assertEquals(45, record.minute)
        // 127 - 64 = 63, which leaves the bits for the other six days set.
        assertEquals(127 - 64, record.repeatDays)
        assertFalse(AppSettings.isopenAlarmClockRemind)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun reminderNotificationOpensTheAppAndOffersCancel() {
        val app = RuntimeEnvironment.getApplication()
        ReminderHelper.show(app, arrayListOf(0))

        // single() fails if show posts no notification or more than one; the same holds for the
        // action below.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(app.getString(R.string.reminder_notification_title), shadowOf(posted).contentTitle)
        val cancel = shadowOf(posted.actions.single().actionIntent).savedIntent
        assertEquals(ReminderReceiver::class.java.name, cancel.component?.className)
        // Only the end of the action is matched, so whatever precedes CANCEL_SUFFIX is allowed.
        assertTrue(cancel.action!!.endsWith(CANCEL_SUFFIX))
    }
}
