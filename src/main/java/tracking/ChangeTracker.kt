package tracking

import android.content.Context
import app.util.AppUtils

/** Notes when synced settings (the units) last changed, so the next data sync carries them. */
object ChangeTracker {
    private fun prefs() = AppUtils.getAppContext().getSharedPreferences("settings_changes", Context.MODE_PRIVATE)

    /** The time of the last change not yet synced; 0 when none. */
    val changedTime: Long get() = prefs().getLong("changed_time", 0L)

    @JvmStatic
    fun markChanged(time: Long, synced: Boolean) {
        prefs().edit().putLong("changed_time", if (synced) 0L else time).apply()
    }
}
