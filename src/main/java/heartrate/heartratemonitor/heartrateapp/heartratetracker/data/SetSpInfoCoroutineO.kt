package heartrate.heartratemonitor.heartrateapp.heartratetracker.data

import kotpref.KotStoreModel
import spvalue.TimedValue

// Saves the value under sp_key, then its timestamp under a key derived from sp_key.
suspend fun KotStoreModel.setSpInfoCoroutineO(sp_key: String, reminderItem: TimedValue) {
    saveData(sp_key, reminderItem.value)
    saveLongData(
        reminderItem.time,
        com.google.android.gms.internal.ads.a_2.a("", "", com.google.android.gms.internal.ads.g_2.b(sp_key)),
        false
    )
}
