/*
 * Holds per-user app state as delegated properties on a KotStoreModel. Each property maps to a
 * stored key with a default. The helper setters only assign single fields. getNotes reads a JSON
 * array of note strings, falling back to localized defaults.
 */
package app.data

import heartrate.prefs.BooleanPrefDelegate
import kotpref.KotStoreModel
import app.condition.ConditionList
import app.util.AppUtils
import app.util2.getStringForLocale
import org.json.JSONArray
import org.json.JSONException
import java.util.Locale

object AppSettings : KotStoreModel() {
    /**
     * Returns "app_data"; GlobalSettings and IapSettings return their own strings here.
     */
    override fun c(): String {
        return "app_data"
    }

    /**
     * The key string, not the property name, finds the stored value, so renaming a key drops the
     * saved value.
     */
    var isGuideComplete: Boolean by booleanPreference("guide_complete", false)
    var guideLanguageIndex: Int by intPreference("guide_language_index", 0, true)
    var lastMeasureState: String by stringPreference(
        "last_measure_state",
        "resting",
        true
    )
    var age: Int by intPreference("user_age", 35, true)
    var gender: Int by intPreference("user_gender", 0, true)
    var flashEnable: Boolean by BooleanPrefDelegate("flash_enable", true, true, true)
    var soundEnable: Boolean by booleanPreference("sound_enable", true)
    var hasRate: Boolean by booleanPreference("hasRate", false)
    /** Google Fit sync is on (the Fit option GoogleFitManager keeps). */
    val enableFitSync: Boolean
        get() = AppUtils.appContext?.let { app.helpers.CommonUtils.isGoogleFitEnabled(it) } ?: false
    var addRecordCount: Int by intPreference("add_record_count")
    var showAddReminder: Boolean by booleanPreference("show_add_reminder", true)
    var showAddTip: Boolean by booleanPreference("show_add_tip", true)

    var isFirstMeasure by BooleanPrefDelegate("is_first_measure", true, true, true)

    var showGuideResultSwitch by BooleanPrefDelegate("show_guide_result_switch", true, true, true)
    var isFirstShowGuideResult by BooleanPrefDelegate("is_first_show_guide_result", true, true, true)
    var measureCount by intPreference("measure_count", 0, true)
    /**
     * Passes commit = true by name; GlobalSettings mixes true and false for the same argument.
     */
    var firstUseTime by longPreference("first_use_time", commit = true)
    var analyticsGender by stringPreference("analytics_gender", "def", true)
    var shouldRequestPermission by BooleanPrefDelegate("should_request_permission", true, true, true)
    var shouldRequestNotificationPermission by BooleanPrefDelegate("should_request_notification_permission", true, true, true)
    var result_advideo_locak_state by BooleanPrefDelegate("result_advideo_locak_state", true, true, true)

    var last_select_isresting_lockstate by intPreference("last_select_isresting_lockstate", 0, true)

    var guideMeasurepageId by stringPreference("guide_measurepage_id", "-1", true)
    var select_add_type by intPreference("select_add_type", 0, true)

    var isFirstShowBmiGuideResult by BooleanPrefDelegate("is_first_show_bmi_guide_result", true, true, true)

    var isopenAlarmClockRemind by BooleanPrefDelegate("isopenAlarmClockRemind", true, true, true)

    var isFirstOpen by BooleanPrefDelegate("is_first_open", true, true, true)

    /**
     * Despite the name, "reset" stores false, marking the first showing as done; the later reset
     * helpers work the same way.
     */
    fun resetFirstShowGuideResult() {
        isFirstShowGuideResult = false
    }

    fun setResultAdvideoLockState(isLock: Boolean) {
        result_advideo_locak_state = isLock
    }
    fun setLastSelectIsrestingLockstate(lockstate: Int) {
        last_select_isresting_lockstate = lockstate
    }

    fun setSelectAddType(selected: Int) {
        select_add_type = selected
    }

    fun resetShouldRequestPermission() {
        shouldRequestPermission = false
    }

    fun resetFirstShowBmiGuideResult() {
        isFirstShowBmiGuideResult = false
    }

    fun setGuideComplete() {
        isGuideComplete = true
    }

    /**
     * Builds one string per ConditionList id, always in the "en" locale whatever the device
     * language, in the order of ids.
     */
    private fun getDefaultNotes(): List<String> {
        return ConditionList.ids.map { item ->
            getStringForLocale(Locale("en"), item, AppUtils.getAppContext())
        }
    }

    /**
     * Reads the "notes" value as a JSON array of strings. An empty value returns the defaults, for
     * example "" gives the English condition names. "[\"a\",\"b\"]" gives ["a","b"]. Text that is
     * not valid JSON returns an empty list, not the defaults.
     */
    fun getNotes(): List<String> {
        val notes = readData("", "notes") as String
        if (notes.isEmpty()) {
            return getDefaultNotes()
        }
        return try {
            val result = mutableListOf<String>()
            val jsonObject = JSONArray(notes)
            for (i in 0 until jsonObject.length()) {
                result.add(jsonObject.getString(i))
            }
            result
        } catch (e: JSONException) {
            emptyList()
        }
    }
}
