/*
 * Writes an int into preferences handed over by a DataStore edit block, optionally stamping the
 * write time.
 */
package health

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey

/**
 * Only mutates prefs; nothing persists until the enclosing edit commits.
 */
private fun saveIntData(prefs: MutablePreferences, value: Int, key: String, updateTimestamp: Boolean) {
    val pKey = intPreferencesKey(key)
    prefs[pKey] = value
    // "<key>__udt" holds the time of the last write
    if (updateTimestamp) prefs[longPreferencesKey(key + "__udt")] = System.currentTimeMillis()
}
