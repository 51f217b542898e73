package heartrate.heartratemonitor.heartrateapp.heartratetracker.data

import kotpref.KotStoreModel
import timing.TimedValue

// Stores the value under its key, then its time under a key built from that key.
suspend fun setSpInfo32(kotStoreModel: KotStoreModel, key: String, timedValue: TimedValue<Any>) {
    kotStoreModel.saveData(key, timedValue.value)
    kotStoreModel.saveLongData(timedValue.time, com.google.android.gms.internal.ads.a_2.a("", "",
        com.google.android.gms.internal.ads.g_2.b(key)), false)
}
