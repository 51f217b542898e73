/*
 * Stores app-wide values under "global_data": the first-open time, measurement units, rate and
 * pacify counters, and the last reminder time.
 */
package app.data

import heartrate.prefs.BooleanPrefDelegate
import kotpref.KotStoreModel
object GlobalSettings : KotStoreModel() {
    override fun c(): String {
        return "global_data"
    }

    var firstOpenAppTime by longPreference("firstOpenAppTime", commit = true)

    /**
     * The stored key is "bs_nit" as written; changing it loses values already saved.
     */
    var bsUnit by intPreference("bs_nit", 0, true)

    var rateCount by intPreference("rate_count")

    var pacifyCount by intPreference("rate_pacify")

    var rateOrPacifyTime by longPreference("rate_or_pacify_time", commit = false)

    var lastReminderTime by longPreference("last_reminder_time", commit = false)

    var isHearRateRecordOpen by booleanPreference("is_hear_rate_record_open", false)

    var firstGoEditRange by booleanPreference("first_go_er", true)

    var weightUnitValue by intPreference("weight_unit", 1, true)

    var heightUnitValue by intPreference("height_unit", 0, true)

    var initoneUnitValue by BooleanPrefDelegate("initoneUnitValue", true, true, true)
}
