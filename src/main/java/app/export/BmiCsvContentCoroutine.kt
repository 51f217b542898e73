/*
 * Builds the BMI export as one CSV string. It reads a time window from BmiSpStore, fetches that
 * window's records from BmiRepository, writes a header row of localized column titles, then writes
 * one row per record. The whole build runs while holding ExportHelper.mutex, so it waits for any
 * other holder of that lock.
 */
package app.export

import android.content.Context
import app.ext.genderOf
import app.ext.heightOf
import app.ext.notesOf
import app.ext.typeOf
import app.ext.weightOf
import app.format.AppUtils
import bmidata.BmiPreferences as BmiSpStore
import repository.BmiRepository
import app.util.AppUtils2
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import kotlinx.coroutines.sync.withLock

suspend fun genBMICsvContent(context: Context): String = ExportHelper.mutex.withLock {
    val startTime = BmiSpStore.startTime
    val endTime = BmiSpStore.endTime
    val records = BmiRepository.fetchRecords(startTime, endTime)
    val sb = StringBuilder()
    sb.append("${context.getString(R.string.date)},")
    sb.append("${context.getString(R.string.log_weight_time)},")
    sb.append("${context.getString(R.string.bmi)},")
    sb.append("${context.getString(R.string.weight_x_unit, AppUtils2.text("", ""))},")
    sb.append("${context.getString(R.string.height_x_unit, AppUtils2.text("", ""))},")
    sb.append("${context.getString(R.string.age)},")
    sb.append("${context.getString(R.string.gender)},")
    sb.append("${context.getString(R.string.my_notes)},")
    sb.append("${context.getString(R.string.type)}\n")

    // Each row is built from pieces joined with values from AppUtils2.text. BMI gets 1 decimal,
    // weight 2 and height 1, and age is truncated to an Int.
    for (bmi in records) {
        sb.append(AppUtils2.formatTimestamp(AppUtils2.text("", ""), bmi.recordTime))
        sb.append(AppUtils2.text("", ""))
        sb.append("${AppUtils2.formatClock(bmi.recordTime)}${AppUtils2.text("", "")}")
        sb.append("${AppUtils.formatFloat(bmi.bmi, 1)}${AppUtils2.text("", "")}")
        sb.append("${AppUtils.formatDouble(2, bmi.weightOf(1))}${AppUtils2.text("", "")}")
        sb.append("${AppUtils.formatDouble(1, bmi.heightOf(0))}${AppUtils2.text("", "")}")
        sb.append("${bmi.age.toInt()}${AppUtils2.text("", "")}")
        sb.append(bmi.genderOf())
        sb.append(AppUtils2.text("", ""))
        val notes = bmi.notesOf()
        // Null or empty notes append only the AppUtils2.text value; otherwise the notes are joined
        // and wrapped between two such values.
        if (notes.isNullOrEmpty()) {
            sb.append("${""}${AppUtils2.text("", "")}")
        } else {
            val exportingNotes = "${AppUtils2.text("", "")}${bmi.notesOf()!!.joinToString(AppUtils2.text("", ""))}${AppUtils2.text("", "")}"
            sb.append(exportingNotes)
        }
        // A null type is written as the text null, because a Kotlin string template renders null
        // that way.
        sb.append("${bmi.typeOf()?.name}\n")
    }
    sb.toString()
}
