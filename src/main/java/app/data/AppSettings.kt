package app.data

import app.condition.ConditionList
import app.util.AppUtils
import app.util2.LocaleUtils
import org.json.JSONArray
import org.json.JSONException
import java.util.Locale

/**
 * Every property below is read and written through this object; the name returned by c() is
 * "app_data", which keeps it apart from GlobalSettings and IapSettings.
 */
object AppSettings : h1.g_2(0) {
    override fun c(): String {
        return "app_data"
    }

    var isGuideComplete: Boolean by h1.g_2.a(this, "guide_complete", false)
    var guideLanguageIndex: Int by k1.e("guide_language_index", 0, true)
    var lastMeasureState: String by h1.g_2.l(
        "last_measure_state",
        "resting",
        true
    )
    var age: Int by k1.e("user_age", 35, true)
    var gender: Int by k1.e("user_gender", 0, true)
    var flashEnable: Boolean by k1.d_2("flash_enable", true, true)
    var soundEnable: Boolean by h1.g_2.a(this, "sound_enable", true)
    var hasRate: Boolean by h1.g_2.a(this, "hasRate", false)
    var addRecordCount: Int by h1.g_2.e(this, "add_record_count")

    var isFirstMeasure by k1.d_2("is_first_measure", true, true)

    var showGuideResultSwitch by k1.d_2("show_guide_result_switch", true, true)
    var isFirstShowGuideResult by k1.d_2("is_first_show_guide_result", true, true)
    var measureCount by k1.e("measure_count", 0, true)
    var firstUseTime by h1.g_2.f(this, "first_use_time", true, 2)
    var analyticsGender by h1.g_2.l("analytics_gender", "def", true)
    var shouldRequestPermission by k1.d_2("should_request_permission", true, true)
    var shouldRequestNotificationPermission by k1.d_2("should_request_notification_permission", true, true)
    var result_advideo_locak_state by k1.d_2("result_advideo_locak_state", true, true)

    var last_select_isresting_lockstate by k1.e("last_select_isresting_lockstate", 0, true)

    var guide_measurepage_id by h1.g_2.l("guide_measurepage_id", "-1", true)
    var select_add_type by k1.e("select_add_type", 0, true)

    var isFirstShowBmiGuideResult by k1.d_2("is_first_show_bmi_guide_result", true, true)

    var isopenAlarmClockRemind by k1.d_2("isopenAlarmClockRemind", true, true)

    var isFirstOpen by k1.d_2("is_first_open", true, true)

    fun resetFirstShowGuideResult() {
        // Clearing the flag means the guide result is no longer treated as a first showing.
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
     * Defaults are always resolved in English, whatever the device locale, one entry per
     * ConditionList id.
     */
    private fun getDefaultNotes(): List<String> {
        return ConditionList.ids.map { item ->
            LocaleUtils.getStringForLocale(Locale("en"), item, AppUtils.getAppContext())
        }
    }

    /**
     * A missing or empty stored value gives the English defaults. A stored value that is not a
     * valid JSON array gives an empty list, not the defaults.
     */
    fun getNotes(): List<String> {
        val notes = d("", "notes") as String
        if (notes.isEmpty()) {
            return getDefaultNotes()
        }
        return try {
            val result = mutableListOf<String>()
            val jsonObject = JSONArray(notes)
            for (i in 0 until jsonObject.length()) {
                // getString is used, so numbers or booleans in the array come back as their text
                // form.
                result.add(jsonObject.getString(i))
            }
            result
        } catch (e: JSONException) {
            emptyList()
        }
    }
}
