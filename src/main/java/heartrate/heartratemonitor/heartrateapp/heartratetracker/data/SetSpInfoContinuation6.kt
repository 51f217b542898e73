package heartrate.heartratemonitor.heartrateapp.heartratetracker.data

import androidx.datastore.kotpref.KotStoreModel
import j1.TimedValue

class SetSpInfoContinuation6(private val store: KotStoreModel, private val key: String, private val value: TimedValue) {
    suspend fun setSpInfo() {
        store.g(key, value.data)
        // the time is kept under a key derived from the value's key
        val expiredKey = key + "" + ""
        store.j(value.time, expiredKey, false)
    }
}
