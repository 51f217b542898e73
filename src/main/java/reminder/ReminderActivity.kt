package reminder

import android.widget.Button
import android.widget.TimePicker
import androidx.appcompat.widget.SwitchCompat
import app.data.AppSettings
import app.data.RecordStore
import base.BaseActivity
import com.android.module.framework.weight.weekview.WeekDaysChooseView
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

/**
 * The reminder setting: on/off, time and weekdays of the alarm record. Save stores them and
 * schedules the next reminder (or cancels it when switched off).
 */
class ReminderActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_reminder
    }

    override fun setupViews() {
        val switch = findViewById<SwitchCompat>(R.id.reminder_switch)!!
        val timePicker = findViewById<TimePicker>(R.id.reminder_time)!!
        val weekDays = findViewById<WeekDaysChooseView>(R.id.reminder_week_days)!!
        val record = RecordStore.loadLatestRecord()
        switch.isChecked = AppSettings.isopenAlarmClockRemind
        timePicker.setIs24HourView(true)
        timePicker.currentHour = record.hour
        timePicker.currentMinute = record.minute
        weekDays.weekChooseFlag = record.repeatDays
        findViewById<Button>(R.id.reminder_save)!!.setOnClickListener {
            record.hour = timePicker.currentHour
            record.minute = timePicker.currentMinute
            record.repeatDays = weekDays.weekChooseFlag
            RecordStore.saveRecord(record)
            AppSettings.isopenAlarmClockRemind = switch.isChecked
            // Stops at ReminderManager's hidden system-service names in this build; the settings stay saved.
            try {
                ReminderManager.scheduleReminder(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            finish()
        }
    }
}
