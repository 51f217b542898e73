package app.bp.format

import app.bp.viewmodel.BloodPressureStage
import app.bp.viewmodel.HealthRecord
import org.json.JSONArray
import org.json.JSONException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Blood-pressure record helpers: the stage of a record and its tags, which the record keeps in `note` as a JSON
 * array of tag names.
 */
object RecordFormatter {
    private const val TIME_PATTERN = "yyyy-MM-dd HH:mm"

    /** A time written as yyyy-MM-dd HH:mm in milliseconds; text in another form gives the current time. */
    @JvmStatic
    fun parseTime(text: String): Long = try {
        SimpleDateFormat(TIME_PATTERN, Locale.US).parse(text)?.time ?: System.currentTimeMillis()
    } catch (e: ParseException) {
        System.currentTimeMillis()
    }

    @JvmStatic
    fun setTags(record: HealthRecord, tags: List<String>) {
        record.note = if (tags.isEmpty()) null else JSONArray(tags).toString()
    }

    @JvmStatic
    fun notes(record: HealthRecord): List<String> {
        val note = record.note
        if (note.isNullOrEmpty()) return emptyList()
        return try {
            val array = JSONArray(note)
            List(array.length()) { array.getString(it) }
        } catch (e: JSONException) {
            emptyList()
        }
    }

    @JvmStatic
    fun classify(record: HealthRecord): BloodPressureStage = BloodPressureStage.of(record.highLimit, record.warnLimit)
}
