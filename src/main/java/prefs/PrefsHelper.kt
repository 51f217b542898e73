package prefs

import android.content.Context
import android.content.SharedPreferences

/** The update check's preferences. */
object PrefsHelper {
    @JvmStatic
    fun getPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences("update_prefs", Context.MODE_PRIVATE)

    @JvmStatic
    fun getPreferences(context: Context) = getPrefs(context)

    @JvmStatic
    fun getString(key: String, default: String): String =
        getPrefs(app.util.AppUtils.getAppContext()).getString(key, default) ?: default

    @JvmStatic
    fun getInt(default: Int, context: Context, name: String?, key: String): Int =
        (if (name == null) getPrefs(context) else context.getSharedPreferences(name, Context.MODE_PRIVATE))
            .getInt(key, default)

    @JvmStatic
    fun setUpdateLaterCount(context: Context, count: Int) {
        getPrefs(context).edit().putInt("update_later_count", count).apply()
    }

    /** 0: the user went to update, which ends the count; 1: later, which starts counting checks to the next prompt. */
    @JvmStatic
    fun saveUpdateChoice(context: Context, choice: Int) = setUpdateLaterCount(context, choice)

    /** The rate prompt's settings as JSON ("show_rate": 1 shows it); empty while none came. */
    @JvmStatic
    fun readRateConfig(context: Context): String = getPrefs(context).getString("rate_config", "") ?: ""
}
