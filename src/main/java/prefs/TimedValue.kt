package prefs

/** A synced setting's value with the time it was last written. */
data class TimedValue<T>(val value: T, val time: Long)
