package bmidata

import app.data.GlobalSettings
import app.util.AppUtils2
import kotpref.KotStoreModel

/** Weight/BMI settings: the last weight (lb) and height (cm), the first-record flag, the common notes, the sync flag. */
object BmiPreferences : KotStoreModel() {
    override fun c(): String = "bmi_data"

    var storedWeight by floatPreference("stored_weight")
    var storedHeight by floatPreference("stored_height")
    var isFirstRecord by booleanPreference("first_record", true)
    var needSync by booleanPreference("need_sync", false)

    /** The record times the BMI export covers; null for no limit. */
    var startTime: Long? = null
    var endTime: Long? = null
    private var notesText by stringPreference("common_notes", "")

    /** The notes offered for every record. */
    val commonNotes: List<String> get() = AppUtils2.jsonToList(notesText)

    /** Keeps [weight], given in the current weight unit, as the last weight (in lb); an edited old record leaves it. */
    fun saveWeight(weight: Double, existing: Boolean) {
        if (existing) return
        storedWeight = (if (GlobalSettings.weightUnitValue == 1) weight * 2.2046226218487757 else weight).toFloat()
    }

    /** Keeps [height], given in the current height unit, as the last height (in cm); an edited old record leaves it. */
    fun saveHeight(height: Double, existing: Boolean) {
        if (existing) return
        storedHeight = (if (GlobalSettings.heightUnitValue == 0) height else height * 2.54).toFloat()
    }

    private fun floatPreference(key: String) = object : kotlin.properties.ReadWriteProperty<KotStoreModel, Float> {
        override fun getValue(thisRef: KotStoreModel, property: kotlin.reflect.KProperty<*>): Float =
            preferences.value?.getFloat(key, 0f) ?: 0f

        override fun setValue(thisRef: KotStoreModel, property: kotlin.reflect.KProperty<*>, value: Float) {
            preferences.value?.edit()?.putFloat(key, value)?.putLong(key + TIME_SUFFIX, System.currentTimeMillis())?.apply()
        }
    }
}
