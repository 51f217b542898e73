/*
 * Plans the next heart-rate reminder and registers it with AlarmManager, JobScheduler or both.
 * `scheduleReminder` first cancels any earlier alarm and job. If reminders are switched on, it
 * then works on an IO coroutine: it looks for a pending trigger today and, if there is none, for
 * one tomorrow. `findAlarmsForDay` reads the latest stored record, checks its weekday bitmask, and
 * rejects times that are in the past or not later than the last reminder sent. The chosen record's
 * type and sound become a `ReminderInfo`, and `ReminderStrategy` decides which mechanism gets it.
 * The fixed request code and job id let each new schedule replace the previous one.
 */
package reminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.PersistableBundle
import app.data.AppSettings
import app.data.GlobalSettings
import app.data.RecordStore
import log.Logger
import app.entity.HeartRateRecord
import app.util.AppUtils2.formatTime
import app.util.AppUtils2.text
import heartrate.heartratemonitor.heartrateapp.heartratetracker.alarm.ReminderInfo
import heartrate.heartratemonitor.heartrateapp.heartratetracker.alarm.ReminderJobService
import heartrate.heartratemonitor.heartrateapp.heartratetracker.alarm.ReminderReceiver
import heartrate.heartratemonitor.heartrateapp.heartratetracker.alarm.ReminderStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date

/**
 * 提醒（AlarmManager + JobScheduler）管理。
 */

object ReminderManager {

    /**
     * Cancel and set must use the same request code and an equal intent (action, package and
     * component) so they refer to the same PendingIntent; extras do not count in that match.
     */
    private const val REMINDER_ID = 3000
    /**
     * Scheduling a job with an id already in use replaces that job, and `cancel` removes it by
     * this id.
     */
    private const val JOB_ID = 37249

    fun scheduleReminder(context: Context?) {
        // A null context does nothing at all, not even cancelling the old reminder.
        context ?: return

        // 1. 始终取消上一次的所有提醒（无论开关是否打开）
        val intent = Intent(ACTION).apply {
            setPackage(context.packageName)
            component = ComponentName(context, ReminderReceiver::class.java)
        }
        // `FLAG_NO_CREATE` returns null when no matching PendingIntent exists, so the alarm is
        // cancelled only if one was registered.
        val existingPendingIntent = PendingIntent.getBroadcast(
            context,
            REMINDER_ID,
            intent,
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        )
        if (existingPendingIntent != null) {
            val alarmManager = context.getSystemService(text("", "")) as AlarmManager
            alarmManager.cancel(existingPendingIntent)
            Logger.tag(TAG).d(text("", ""))
        }

        val jobScheduler = context.getSystemService(text("", "")) as JobScheduler
        jobScheduler.cancel(JOB_ID)
        Logger.tag(TAG).d(text("", ""))

        // 2. 如果系统闹钟提醒开关关闭，无需再设置新的提醒，直接返回
        if (!AppSettings.isopenAlarmClockRemind) {
            return
        }

        // Moved to IO because `RecordStore` is read here; the cancels above have already run
        // synchronously by this point.
        GlobalScope.launch(Dispatchers.IO) {
            // 3. 获取有效的闹钟记录：先找今天未来的，找不到再找明天的
            var reminderTime = 0L
            var reminderTypes = arrayListOf<Int>()
            var reminderEnergy = 0
            var targetRecord: HeartRateRecord?
            val now = System.currentTimeMillis()
            val todayAlarms = findAlarmsForDay(now)

            if (todayAlarms.isNotEmpty()) {
                // 找到今天的闹钟
                targetRecord = todayAlarms.first()
                reminderTime = computeTriggerTime(targetRecord.hour, targetRecord.minute, now)
            } else {
                // 今天没有，去找明天的最早闹钟
                val tomorrowCal = Calendar.getInstance()
                tomorrowCal.timeInMillis = now
                tomorrowCal.add(Calendar.DAY_OF_WEEK, 1) // 推进到明天同时刻

                // 将时间设置为 00:00:00
                val tomorrowStartCal = Calendar.getInstance()
                tomorrowStartCal.time = Date(tomorrowCal.timeInMillis)
                tomorrowStartCal.set(Calendar.HOUR_OF_DAY, 0)
                tomorrowStartCal.set(Calendar.MINUTE, 0)
                tomorrowStartCal.set(Calendar.SECOND, 0)
                tomorrowStartCal.set(Calendar.MILLISECOND, 0)

                // Passing midnight means any hour and minute tomorrow passes the `>= dateMillis`
                // check in `findAlarmsForDay`.
                val tomorrowAlarms = findAlarmsForDay(tomorrowStartCal.time.time)
                if (tomorrowAlarms.isNotEmpty()) {
                    val record = tomorrowAlarms[0]
                    targetRecord = record
                    reminderTime = computeTriggerTime(record.hour, record.minute, tomorrowStartCal.time.time)
                } else {
                    // 今天明天都没有闹钟，放弃设定提醒
                    Logger.tag(text("", "")).d(text("", ""))
                    // Both the alarm and the job were cancelled earlier, so nothing stays
                    // scheduled.
                    return@launch
                }
            }

            // The list holds at most the one type of the chosen record.
            reminderTypes = targetRecord?.type?.let { arrayListOf(it) } ?: arrayListOf()
            reminderEnergy = targetRecord?.sound ?: 0
            val reminderInfo = ReminderInfo(reminderTypes, reminderTime, reminderEnergy)

            // 4. 根据策略分发提醒机制
            val strategy = reminderStrategy.value
            // The two flags are checked separately, so a strategy may register the same reminder
            // with both mechanisms.
            if (strategy.useAlarm) {
                setExactAlarm(context, reminderInfo)
            }
            if (strategy.useJob) {
                setJobSchedule(context, reminderInfo)
            }

            Logger.tag(text("", ""))
                .d(text("", "") + formatTime(reminderTime) + text("", "") + reminderTypes)
        }
    }

    /**
     * 根据日期获取同一天范围内的所有激活闹钟记录。
     */
    private fun findAlarmsForDay(dateMillis: Long): List<HeartRateRecord> {
        val settings = RecordStore.loadLatestRecord()

        val calendar = Calendar.getInstance()
        calendar.timeInMillis = dateMillis

        // 星期几判断
        val flag = when (calendar.get(Calendar.DAY_OF_WEEK)) {
            // Each weekday has one bit: Monday is the highest (64) and Sunday the lowest (1). For
            // example, `repeatDays` 0b1000001 enables Monday and Sunday, so on a Tuesday
            // (0b100000) the masked value is 0 and the result is empty.
            Calendar.SUNDAY -> 0b1
            Calendar.MONDAY -> 0b1000000
            Calendar.TUESDAY -> 0b100000
            Calendar.WEDNESDAY -> 0b10000
            Calendar.THURSDAY -> 0b1000
            Calendar.FRIDAY -> 0b100
            Calendar.SATURDAY -> 0b10
            else -> 0b1111111
        }

        // 判断当天是否有效
        val validDay = (settings.repeatDays and flag) == flag
        if (!validDay) return emptyList()

        // 获取上一次提醒时间
        val lastReminder = GlobalSettings.lastReminderTime

        // For example, if it is now 10:30 and the stored time is 10:00, the trigger 10:00 is
        // earlier than now and is rejected, so the caller goes on to tomorrow.
        val triggerTimeMillis = computeTriggerTime(settings.hour, settings.minute, dateMillis)
        val records = mutableListOf<HeartRateRecord>()
        // Requiring a time later than `lastReminder` stops a trigger that has already fired from
        // being scheduled again.
        if (triggerTimeMillis > lastReminder && triggerTimeMillis >= dateMillis)
            records.add(settings)

        // 过滤掉重复的类型（type 相同的只保留第一条） 似乎不存在此情况
        return records.distinctBy { it.type }
    }

    /**
     * 根据指定的某一天，计算闹钟的触发时间(使用绝对时间戳)
     */
    private fun computeTriggerTime(
        hour: Int,
        minute: Int,
        referenceMillis: Long
    ): Long {
        // Keeps the reference's date and replaces its time of day. For example, a reference of
        // 15:42:10.500 with 8 and 5 gives 08:05:00.000 on the same day, which may be earlier than
        // the reference.
        val cal = Calendar.getInstance()
        cal.timeInMillis = referenceMillis
        cal.set(Calendar.HOUR_OF_DAY, hour)
        cal.set(Calendar.MINUTE, minute)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        return cal.timeInMillis
    }

    /**
     * 设置系统闹钟（AlarmManager）
     */
    private fun setExactAlarm(context: Context, reminderInfo: ReminderInfo) {
        text("", "")
        // The action, package and component match the cancel intent in `scheduleReminder`, so a
        // later cancel finds this alarm.
        val intent = Intent().apply {
            action = ACTION
            setPackage(context.packageName)
            component = ComponentName(context, ReminderReceiver::class.java)
            putIntegerArrayListExtra(TYPES_KEY, reminderInfo.types)
            putExtra(TIME_KEY, reminderInfo.reminderTime)
        }

        val sdkInt = Build.VERSION.SDK_INT
        // `FLAG_UPDATE_CURRENT` replaces the extras of an existing PendingIntent with the new
        // types and time.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            REMINDER_ID,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        try {
            val alarmManager = context.getSystemService(text("", "")) as AlarmManager
            // From Android 12 onward, exact alarms need the exact-alarm permission. Without it the
            // alarm is set inexact, and the system may deliver it later than `reminderTime`.
            if (sdkInt >= Build.VERSION_CODES.S) {
                if (alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        reminderInfo.reminderTime,
                        pendingIntent
                    )
                } else {
                    alarmManager.setAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        reminderInfo.reminderTime,
                        pendingIntent
                    )
                }
            } else {
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    reminderInfo.reminderTime,
                    pendingIntent
                )
            }
        } catch (e: Exception) {
        }

        Logger.tag(TAG).d(text("", ""))
    }

    /**
     * 使用 JobScheduler 设置提醒任务
     */
    private fun setJobSchedule(context: Context, reminderInfo: ReminderInfo) {
        text("", "")
        val builder = JobInfo.Builder(
            JOB_ID,
            ComponentName(context, ReminderJobService::class.java)
        )

        // 计算延迟时间，设置最小延迟和截止时间
        val now = System.currentTimeMillis()
        // For example, a reminder 10 minutes ahead gives a latency of 600000 ms and a deadline of
        // 630000 ms.
        val delayMillis = reminderInfo.reminderTime - now
        val deadlineMillis = delayMillis + 30 * 1000  // 截止时间 = 最小延迟 + 30秒缓冲
        builder.setMinimumLatency(delayMillis)
        builder.setOverrideDeadline(deadlineMillis)

        // 将提醒类型和时间存入 JobInfo 的额外数据中
        val extras = PersistableBundle()
        // PersistableBundle has no integer ArrayList type, so the job receives an int array while
        // the alarm intent carries an integer ArrayList.
        extras.putIntArray(TYPES_KEY, reminderInfo.types.toIntArray())
        extras.putLong(TIME_KEY, reminderInfo.reminderTime)
        builder.setExtras(extras)

        val jobScheduler =
            context.getSystemService(text("", "")) as JobScheduler
        try {
            jobScheduler.schedule(builder.build())
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.tag(TAG).e(e)
        }

        Logger.tag(TAG).d(text("", ""))
    }

    /**
     * Created on first use and then shared by every later call in the process.
     */
    private val reminderStrategy = lazy { ReminderStrategy() }
}
