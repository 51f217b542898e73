/*
 * Reads one boolean from the shared health DataStore, blocking until the current snapshot arrives.
 */
package health

import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

private fun readBooleanData(key: String, defaultValue: Boolean): Boolean =
    runBlocking {
        val preferences = HealthStoreHelper.dataStore.data.first()
        // A missing key yields defaultValue.
        preferences[booleanPreferencesKey(key)] ?: defaultValue
    }
