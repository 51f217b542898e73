/*
 * Subclasses declare properties through the *Preference factories, which read from and write to
 * this store's SharedPreferences file and stamp every write with the current time under the key's
 * time entry. save instead stores a TimedValue with the time it carries, while read and readTime
 * read raw values by key. Each access goes back to AppUtils.appContext, so while that is null,
 * reads give the defaults and writes do nothing.
 */
package kotpref

import android.content.SharedPreferences
import app.util.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import prefs.TimedValue
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A settings store kept in the SharedPreferences file named by [name]. Each write also keeps the time of the write
 * under the key plus "__udt", which the synced settings compare.
 */
abstract class KotStoreModel(private val mode: Int = 0) {

    open fun c(): String = javaClass.simpleName

    /**
     * Defaults to the runtime class's simple name, so each subclass gets its own file unless it
     * overrides c() or name.
     */
    open val name: String get() = c()

    /**
     * lazyOf wraps a value that has already been fetched, so every read of preferences asks the
     * context for the file again instead of caching it.
     */
    val preferences: Lazy<SharedPreferences?>
        get() = lazyOf(AppUtils.appContext?.getSharedPreferences(name, mode))

    val instance get() = this

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private fun <T> preference(
        key: String, default: T, commit: Boolean,
        get: SharedPreferences.(String, T) -> T, put: SharedPreferences.Editor.(String, T) -> SharedPreferences.Editor
    ) = object : ReadWriteProperty<KotStoreModel, T> {
        override fun getValue(thisRef: KotStoreModel, property: KProperty<*>): T =
            preferences.value?.get(key, default) ?: default

        override fun setValue(thisRef: KotStoreModel, property: KProperty<*>, value: T) {
            val editor = preferences.value?.edit() ?: return
            // The value and its time go through one editor, so they land together; a write to key
            // "age" also writes "age__udt".
            editor.put(key, value).putLong(key + TIME_SUFFIX, System.currentTimeMillis())
            if (commit) editor.commit() else editor.apply()
        }
    }

    fun booleanPreference(key: String, default: Boolean, commit: Boolean = false) =
        preference(key, default, commit, SharedPreferences::getBoolean, SharedPreferences.Editor::putBoolean)

    fun intPreference(key: String, default: Int = 0, commit: Boolean = false) =
        preference(key, default, commit, SharedPreferences::getInt, SharedPreferences.Editor::putInt)

    fun longPreference(key: String, default: Long = 0L, commit: Boolean = false) =
        preference(key, default, commit, SharedPreferences::getLong, SharedPreferences.Editor::putLong)

    fun stringPreference(key: String, defVal: String, commit: Boolean = false) =
        preference(key, defVal, commit, { k, d -> getString(k, d) ?: d }, SharedPreferences.Editor::putString)

    /** The value stored under [key], or [default] where there is none of the default's type. */
    @Suppress("UNCHECKED_CAST")
    fun <T> read(default: T, key: String): T {
        val value = preferences.value?.all?.get(key) ?: return default
        // A stored value of another type yields the default, so read(0L, key) on a stored Int
        // returns 0L; a null default accepts any stored value unchecked.
        return if (default == null || default!!::class.javaObjectType.isInstance(value)) value as T else default
    }

    fun readData(default: Any, key: String): Any = read(default, key)

    /** Stores a synced value with its own time. */
    suspend fun <T> save(key: String, value: TimedValue<T>) {
        val editor = preferences.value?.edit() ?: return
        when (val v = value.value) {
            is Boolean -> editor.putBoolean(key, v)
            is Int -> editor.putInt(key, v)
            is Long -> editor.putLong(key, v)
            is Float -> editor.putFloat(key, v)
            else -> editor.putString(key, v?.toString())
        }
        // Unlike the property writes, this always commits synchronously and stamps value.time
        // rather than the current time.
        editor.putLong(key + TIME_SUFFIX, value.time).commit()
    }

    companion object {
        const val TIME_SUFFIX = "__udt"

        /** The time stored under [key] in [store], 0 where there is none. */
        @JvmStatic
        fun readTime(store: KotStoreModel, key: String): Long = store.read(0L, key)
    }
}
