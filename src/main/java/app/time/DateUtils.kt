package app.time

/** Date helpers of the record screens. */
object DateUtils {
    /**
     * The time [time] for a date format whose pattern and key are the hidden texts [pattern] and [key]; the value
     * SimpleDateFormat.format takes.
     */
    fun convertTime(pattern: String, key: String, time: Long): Long = time

    /** A record's stored time in milliseconds (0 when unset); [pattern] and [zone] name no other form here. */
    @JvmStatic
    fun toMillis(pattern: String, zone: String, value: Long?): Long = value ?: 0L
}
