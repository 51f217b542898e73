/*
 * Backs a Boolean property with the owner's preferences. A read returns defaultValue when no
 * preferences are loaded or when key is null.
 */
package heartrate.prefs

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotpref.KotStoreModel as KotPref

class BooleanPrefDelegate(
    val key: String?,
    val defaultValue: Boolean,
    val commitByDefault: Boolean,
    val isUpdateTimestamp: Boolean
) : ReadWriteProperty<KotPref, Boolean> {
    override fun getValue(thisRef: KotPref, property: KProperty<*>): Boolean {
        val sp = thisRef.preferences.value ?: return defaultValue
        return if (key == null) defaultValue else sp.getBoolean(key, defaultValue)
    }

    override fun setValue(thisRef: KotPref, property: KProperty<*>, value: Boolean) {
        // With no preferences loaded, the write is dropped. Otherwise commitByDefault chooses a
        // synchronous commit over apply, and the timestamp, when enabled, is written in a second,
        // separate edit.
        val sp = thisRef.preferences.value ?: return
        val editor = sp.edit().putBoolean(key, value)
        if (commitByDefault) {
            editor.commit()
        } else {
            editor.apply()
        }
        if (isUpdateTimestamp) {
            // Records when this key was last written.
            sp.edit().putLong("${key}__udt", System.currentTimeMillis()).apply()
        }
    }
}
