package app.entity

/**
 * The reminder alarm record, one row of the ALARM table (AlarmDao): time of day and the weekdays
 * it repeats on as a 7-bit mask, Monday 64 down to Sunday 1 (127 = every day).
 */
class HeartRateRecord {
    var id: Long? = null
    var createTime: Long = 0
    var updateTime: Long = 0
    var hour: Int = 0
    var minute: Int = 0
    var repeatDays: Int = 0
    var isDeleted: Boolean = false

    // Reminder type and sound handed to the notification; not stored.
    var type: Int = 0
    var sound: Int = 0
}
