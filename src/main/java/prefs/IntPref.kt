/*
 * Two property delegates for KotStoreModel objects, each reading and writing one preferences key
 * directly. They return the default whenever the model's preferences are unavailable, and skip the
 * write in that case. A flag picks synchronous commit() or asynchronous apply(). LongPref takes
 * its constructor arguments in a different order from IntPref.
 */
package prefs

import kotpref.KotStoreModel
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** An Int setting of a KotStoreModel under [key]. */
class IntPref(private val key: String, private val default: Int, private val commit: Boolean) :
    ReadWriteProperty<KotStoreModel, Int> {
    override fun getValue(thisRef: KotStoreModel, property: KProperty<*>): Int =
        thisRef.preferences.value?.getInt(key, default) ?: default

    override fun setValue(thisRef: KotStoreModel, property: KProperty<*>, value: Int) {
        // When the preferences are null, the elvis returns, so the set is dropped silently instead
        // of throwing.
        val editor = thisRef.preferences.value?.edit()?.putInt(key, value) ?: return
        if (commit) editor.commit() else editor.apply()
    }
}

/** A Long setting of a KotStoreModel under [key]. */
class LongPref(private val commit: Boolean, private val key: String, private val default: Long) :
    ReadWriteProperty<KotStoreModel, Long> {
    override fun getValue(thisRef: KotStoreModel, property: KProperty<*>): Long =
        thisRef.preferences.value?.getLong(key, default) ?: default

    override fun setValue(thisRef: KotStoreModel, property: KProperty<*>, value: Long) {
        val editor = thisRef.preferences.value?.edit()?.putLong(key, value) ?: return
        if (commit) editor.commit() else editor.apply()
    }
}
