/*
 * Offers blocking typed reads and writes over one Preferences DataStore, whose file comes from
 * HealthStoreName and which first imports the "health_sp" SharedPreferences. Reads take the
 * current snapshot and fall back to the caller's default for absent keys. Writes run one edit
 * transaction, optionally stamping a companion timestamp key.
 */
package health

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.util.AppUtils
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

object HealthStoreHelper {
    /** lazy data store delegate **/
    internal val dataStore: DataStore<Preferences> by lazy {
        // Built on first access only, so every helper here shares this one instance for the file.
        PreferenceDataStoreFactory.create(
            migrations = listOf(SharedPreferencesMigration(AppUtils.getAppContext(), "health_sp")),
            produceFile = HealthStoreName
        )
    }

    fun saveLongData(updateTimestamp: Boolean, key: String, value: Long) {
        // runBlocking returns only after the edit has been written.
        runBlocking {
            dataStore.edit { preferences ->
                preferences[longPreferencesKey(key)] = value
                // "<key>__udt" holds the time of the last write
                if (updateTimestamp) preferences[longPreferencesKey(key + "__udt")] = System.currentTimeMillis()
            }
        }
    }

    fun readFloatData(key: String, defaultValue: Float): Float =
        runBlocking {
            // first() takes one snapshot, e.g. with no "w" stored, readFloatData("w", 0f) returns
            // 0f.
            val preferences = dataStore.data.first()
            preferences[floatPreferencesKey(key)] ?: defaultValue
        }

    fun readLongData(key: String, defaultValue: Long): Long =
        runBlocking {
            val preferences = dataStore.data.first()
            preferences[longPreferencesKey(key)] ?: defaultValue
        }

    fun readStringData(key: String, default: String): String =
        runBlocking {
            val preferences = dataStore.data.first()
            preferences[stringPreferencesKey(key)] ?: default
        }

    fun saveSyncFloatData(key: String, value: Float, updateTimestamp: Boolean) {
        runBlocking { dataStore.edit { preferences -> saveFloatData(preferences, value, key, updateTimestamp) } }
    }
}
