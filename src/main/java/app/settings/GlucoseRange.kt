package app.settings

import android.content.Context
import chart.ChartValueUtils
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import org.json.JSONArray

/**
 * The condition (meal time) of a blood-sugar record; the ordinal is SyncRecord.count. Each condition has a target range
 * (three thresholds in mg/dL kept as a JSON array in SettingsStore). A condition other than DEFAULT uses its own range
 * only while it is selected (switched on in EditTargetRangeActivity); otherwise the DEFAULT range applies.
 */
enum class GlucoseRange(private val titleRes: Int) {
    DEFAULT(R.string.bs_cond_default),
    NORMAL(R.string.bs_cond_fasting),
    BEFORE_MEAL(R.string.bs_cond_before_meal),
    AFTER_MEAL(R.string.bs_cond_after_meal),
    ASLEEP(R.string.bs_cond_asleep),
    BEFORE_EXERCISE(R.string.bs_cond_before_exercise),
    AFTER_EXERCISE(R.string.bs_cond_after_exercise),
    AFTER_MEAL_2H(R.string.bs_cond_after_meal_2h);

    fun titleRes(): Int = titleRes

    fun labelRes(): Int = titleRes

    fun conditionName(): Int = titleRes

    fun getLabel(context: Context): String = context.getString(titleRes)

    /** The stored thresholds of this condition (JSON array, mg/dL). */
    fun valuesJson(): String = when (this) {
        DEFAULT -> SettingsStore.defaultRangeJson
        NORMAL -> SettingsStore.fastingGlucoseRangeJson
        BEFORE_MEAL -> SettingsStore.secondRangeJson
        AFTER_MEAL -> SettingsStore.breakfastAfterRangeJson
        ASLEEP -> SettingsStore.bedtimeGlucoseRangeJson
        BEFORE_EXERCISE -> SettingsStore.midRangeJson
        AFTER_EXERCISE -> SettingsStore.thirdRangeJson
        AFTER_MEAL_2H -> SettingsStore.lunchAfterGlucoseRangeJson
    }

    fun rangeJson(): String = valuesJson()

    fun defaultValuesJson(): String = when (this) {
        DEFAULT -> SettingsStore.thresholdsDefault()
        NORMAL -> SettingsStore.thresholdsFourth()
        BEFORE_MEAL -> SettingsStore.thresholdsSecond()
        AFTER_MEAL -> SettingsStore.thresholdsHigh()
        ASLEEP -> SettingsStore.thresholdsNarrow()
        BEFORE_EXERCISE -> SettingsStore.thresholdsMid()
        AFTER_EXERCISE -> SettingsStore.thresholdsThird()
        AFTER_MEAL_2H -> SettingsStore.thresholdsFifth()
    }

    /** Saves the thresholds as entered in the current unit (ConditionSetDialog); they are kept in mg/dL. */
    fun saveValues(low: String?, normal: String?, high: String?) {
        val json = JSONArray()
        for (value in listOf(low, normal, high)) {
            json.put(ChartValueUtils.normalizeValue(value?.toDoubleOrNull() ?: 0.0))
        }
        val text = json.toString()
        when (this) {
            DEFAULT -> SettingsStore.defaultRangeJson = text
            NORMAL -> SettingsStore.fastingGlucoseRangeJson = text
            BEFORE_MEAL -> SettingsStore.secondRangeJson = text
            AFTER_MEAL -> SettingsStore.breakfastAfterRangeJson = text
            ASLEEP -> SettingsStore.bedtimeGlucoseRangeJson = text
            BEFORE_EXERCISE -> SettingsStore.midRangeJson = text
            AFTER_EXERCISE -> SettingsStore.thirdRangeJson = text
            AFTER_MEAL_2H -> SettingsStore.lunchAfterGlucoseRangeJson = text
        }
    }

    /** The thresholds that judge a record of this condition: its own while selected, else DEFAULT's. */
    fun thresholds(): DoubleArray {
        val json = JSONArray(if (isSelected(this)) rangeJson() else DEFAULT.rangeJson())
        return DoubleArray(3) { json.optDouble(it) }
    }

    companion object {
        fun isSelected(range: GlucoseRange): Boolean {
            if (range == DEFAULT) return true
            return JSONArray(SettingsStore.storedValue).optBoolean(range.ordinal - 1)
        }

        fun setSelected(selected: Boolean, range: GlucoseRange) {
            if (range == DEFAULT) return
            val flags = JSONArray(SettingsStore.storedValue)
            flags.put(range.ordinal - 1, selected)
            SettingsStore.storedValue = flags.toString()
        }

        /** One row per condition but DEFAULT (shown as the header): (selected, condition). */
        fun loadRangeList(): ArrayList<Pair<Boolean, GlucoseRange>> {
            val list = ArrayList<Pair<Boolean, GlucoseRange>>()
            for (range in values()) {
                if (range != DEFAULT) list.add(Pair(isSelected(range), range))
            }
            return list
        }
    }
}
