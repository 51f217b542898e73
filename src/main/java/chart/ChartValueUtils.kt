package chart

import android.content.Context
import android.text.InputFilter
import android.widget.EditText
import app.data.GlobalSettings
import app.settings.GlucoseRange
import app.settings.GlucoseUnit
import app.settings.SyncRecord
import model.FilterItem
import models.BsStage
import org.json.JSONArray
import text.filter.DecimalDigitsInputFilter
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Blood-sugar values: records keep mg/dL (SyncRecord.weight); the screens show the unit of GlobalSettings.bsUnit.
 */
object ChartValueUtils {

    /** mg/dL per mmol/L. */
    const val MG_DL_PER_MMOL_L = 18.0

    /** Value of a new record when there is none to copy. */
    val defaultValue = 80.0

    fun currentUnit(): GlucoseUnit = GlucoseUnit.values()[GlobalSettings.bsUnit]

    /** A value in mg/dL as text in the current unit (mmol/L with one decimal, mg/dL whole). */
    fun formatValue(valueMgDl: Double): String = convert(valueMgDl, currentUnit(), MG_DL_PER_MMOL_L)

    fun formatValue(valueMgDl: Float): String = formatValue(valueMgDl.toDouble())

    /** A value entered in the current unit, in mg/dL. */
    fun normalizeValue(value: Double): Double =
        if (currentUnit() == GlucoseUnit.MMOL_L) value * MG_DL_PER_MMOL_L else value

    /** A value in mg/dL as text in the given unit; factor = mg/dL per mmol/L. */
    fun convert(valueMgDl: Double, unit: GlucoseUnit, factor: Double): String =
        if (unit == GlucoseUnit.MMOL_L) {
            BigDecimal(valueMgDl / factor).setScale(1, RoundingMode.HALF_UP).toPlainString()
        } else {
            BigDecimal(valueMgDl).setScale(0, RoundingMode.HALF_UP).toPlainString()
        }

    /** Input rules of a value field for the unit. */
    fun applyUnit(editText: EditText, unit: GlucoseUnit) {
        editText.filters = if (unit == GlucoseUnit.MMOL_L) {
            arrayOf<InputFilter>(DecimalDigitsInputFilter(1, 2, true), InputFilter.LengthFilter(4))
        } else {
            arrayOf<InputFilter>(DecimalDigitsInputFilter(0, 3, false), InputFilter.LengthFilter(3))
        }
    }

    /** The stage of a record by the target range of its condition. */
    fun getStage(record: SyncRecord): BsStage {
        val range = GlucoseRange.values().getOrElse(record.count) { GlucoseRange.DEFAULT }
        return BsStage.of(record.weight, range.thresholds())
    }

    /** The notes of a record (SyncRecord.title holds them as a JSON array). */
    fun getNotes(record: SyncRecord): List<String> {
        val title = record.title
        if (title.isNullOrEmpty()) return emptyList()
        return try {
            val array = JSONArray(title)
            List(array.length()) { array.getString(it) }
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun setNotes(record: SyncRecord, notes: List<String>) {
        record.title = if (notes.isEmpty()) "" else JSONArray(notes).toString()
    }

    /**
     * The records that match the filter sheet's choice: in each group with a chosen item, one of them (condition,
     * profile = gender and age, notes = a note of the record).
     */
    fun filterRecords(
        context: Context,
        records: List<SyncRecord>?,
        filters: List<Pair<String, List<FilterItem>>>?
    ): List<SyncRecord>? {
        if (records == null || filters == null) return records
        return records.filter { record ->
            filters.all { (_, items) ->
                val chosen = items.filter { it.selected }
                chosen.isEmpty() || chosen.any { item ->
                    when (item.kind) {
                        KIND_CONDITION -> item.name == GlucoseRange.values()
                            .getOrElse(record.count) { GlucoseRange.DEFAULT }.getLabel(context)
                        KIND_PROFILE -> item.gender == record.state && item.age == record.kind
                        else -> getNotes(record).contains(item.name)
                    }
                }
            }
        }
    }

    const val KIND_CONDITION = "condition"
    const val KIND_PROFILE = "profile"
}

fun Double.formatValue(): String = ChartValueUtils.formatValue(this)
