/*
 * Reads one int from the shared health DataStore, blocking until the current snapshot arrives.
 */
package health

import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

private fun readIntData(key: String, defaultValue: Int): Int =
    runBlocking {
        val preferences = HealthStoreHelper.dataStore.data.first()
        // A missing key yields defaultValue.
        preferences[intPreferencesKey(key)] ?: defaultValue
    }
