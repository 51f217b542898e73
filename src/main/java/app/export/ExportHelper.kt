/*
 * Turns three sets of stored records into exportable text, one suspend function per set. Each call
 * moves to the IO dispatcher and takes the shared mutex, so only one export is built at a time. It
 * writes a header line of localized column titles, then one line per record with values in the
 * same column order, and returns the finished string. Rows use AppUtils2 for the date, time and
 * separator pieces, and helper classes for notes, labels and levels.
 */
package app.export

import android.content.Context
import app.bp.format.RecordFormatter
import chart.ChartValueUtils
import app.data.GlobalSettings
import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.HeartRateDb as RecordQueries
import app.format.formatValue
import app.helpers.CommonUtils
import format.FormatOptions
import app.settings.GlucoseRange
import app.settings.GlucoseUnit
import app.settings.SettingsStore
import app.settings.SyncRecord
import app.util.AppUtils2
import app.util2.localizeFromIds
import com.android.module.bp.data.DaoManager
import com.android.module.bs.data.RecordStore
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

// 导出工具
object ExportHelper {
    /**
     * Runs children on the main dispatcher, and the SupervisorJob keeps one failing child from
     * cancelling its siblings or the scope.
     */
    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * All three generators share this lock, so a second export waits until the first releases it
     * instead of reading the stores at the same time.
     */
    val mutex = Mutex()

    // 生成血压导出文件内容
    suspend fun genBPCsvContent(context: Context): String {
        // The string produced inside the mutex block becomes the return value, and the record
        // reading and formatting never run on the caller's thread.
        val content = withContext(Dispatchers.IO) {
            mutex.withLock {
                // A null result is treated as no records, so the output is then just the header
                // line.
                val list = DaoManager.loadRecords() ?: ArrayList()
                val content = StringBuilder()
                //1.标题
                content.append(context.getString(R.string.date) + ",")
                content.append(context.getString(R.string.log_weight_time) + ",")
                content.append(context.getString(R.string.systolic) + ",")
                content.append(context.getString(R.string.diastolic) + ",")
                content.append(context.getString(R.string.pulse) + ",")
                content.append(context.getString(R.string.age) + ",")
                content.append(context.getString(R.string.gender) + ",")
                content.append(context.getString(R.string.my_notes) + ",")
                // The ninth title ends the header with a newline instead of a comma. Each row
                // below appends nine values in this same order.
                content.append(context.getString(R.string.type) + "\n")
                //2.记录数据
                for (item in list) {
                    // syncTime is converted to Long and used for both the date column and the time
                    // column.
                    val currentDate = item.syncTime.toLong()
                    content.append(AppUtils2.formatDate(AppUtils2.decode("", ""), currentDate))
                    content.append(AppUtils2.decode("", ""))
                    content.append(AppUtils2.formatTime(item.syncTime.toLong()))
                    content.append(AppUtils2.decode("", ""))
                    // These five fields fill the next five header columns in order. retryCount
                    // goes through formatValue, while the others are appended directly.
                    content.append(item.highLimit) //收缩压
                    content.append(AppUtils2.decode("", ""))
                    content.append(item.warnLimit) //舒张压
                    content.append(AppUtils2.decode("", ""))
                    content.append(item.lowLimit) //脉搏
                    content.append(AppUtils2.decode("", ""))
                    content.append(item.status) //年龄
                    content.append(AppUtils2.decode("", ""))
                    content.append(item.retryCount.formatValue()) //性别
                    content.append(AppUtils2.decode("", ""))
                    AppUtils2.decode("", "")
                    // Empty notes still append two pieces, so the row keeps a notes field before
                    // the type column.
                    if (RecordFormatter.notes(item).isEmpty()) {
                        content.append(AppUtils2.decode("", ""))
                        content.append(AppUtils2.decode("", ""))
                    } else {
                        // Each note id is localized with FormatOptions.DEFAULT. For two notes a
                        // and b, the output is: piece, a, piece, b, piece.
                        val noteIds = RecordFormatter.notes(item)
                        val englishNotes = ArrayList<String>(noteIds.size)
                        for (id in noteIds) {
                            englishNotes.add(
                                id.localizeFromIds(
                                    context,
                                    FormatOptions.DEFAULT,
                                )
                            )
                        }
                        content.append(AppUtils2.decode("", ""))
                        englishNotes.forEach {
                            content.append(it)
                            if (it != englishNotes.last()) {
                                content.append(AppUtils2.decode("", ""))
                            }
                        }
                        content.append(AppUtils2.decode("", ""))
                    }
                    // RecordFormatter.classify picks a category whose labelRes gives the localized
                    // type text, which passes through replace before being appended as the last
                    // column.
                    val category = RecordFormatter.classify(item)
                    val typeValue = context.getString(category.labelRes())
                    content.append(
                        typeValue.replace(
                            AppUtils2.decode("", ""),
                            AppUtils2.decode("", "")
                        )
                    )
                    // The newline ends the row, and the header plus all rows become the returned
                    // string.
                    content.append("\n")
                }
                content.toString()
            }
        }
        return content
    }

    // 生成血糖导出文件内容
    suspend fun genBsCsvContent(context: Context): String {
        val content = withContext(Dispatchers.IO) {
            mutex.withLock {
                // RecordStore is initialized with the context before queryRecords is called, on
                // every export.
                RecordStore.initialize(context)
                // A null result becomes an empty list, and filterIsInstance keeps only SyncRecord
                // entries, dropping any other element the store returns.
                val list = (RecordStore.queryRecords() ?: ArrayList<SyncRecord>()).filterIsInstance<SyncRecord>()
                // Each record's count indexes into this array when its condition label is chosen
                // below.
                val levels = GlucoseRange.values()
                val content = StringBuilder()
                //1.标题
                content.append(context.getString(R.string.date) + ",")
                content.append(context.getString(R.string.log_weight_time) + ",")
                // The blood sugar title embeds the unit label chosen by GlobalSettings.bsUnit as
                // an index into GlucoseUnit values. An index outside that array throws before any
                // row is written.
                content.append(
                    context.getString(
                        R.string.blood_sugar_s,
                        context.getString(
                            GlucoseUnit.values()[GlobalSettings.bsUnit].labelRes()
                        )
                    ) + ","
                )
                content.append(context.getString(R.string.age) + ",")
                content.append(context.getString(R.string.gender) + ",")
                content.append(context.getString(R.string.condition) + ",")
                content.append(context.getString(R.string.my_notes) + ",")
                // Eight titles, and each row below appends eight values in this order.
                content.append(context.getString(R.string.type) + "\n")
                //2.记录数据
                for (item in list) {
                    val currentDate = item.syncTime.toLong()
                    content.append(AppUtils2.formatDate(AppUtils2.decode("", ""), currentDate))
                    content.append(AppUtils2.decode("", ""))
                    content.append(AppUtils2.formatTime(item.syncTime.toLong()))
                    content.append(AppUtils2.decode("", ""))
                    // weight is formatted by ChartValueUtils and fills the third column, under the
                    // title that carries the unit.
                    content.append(ChartValueUtils.formatValue(item.weight))//血糖
                    content.append(AppUtils2.decode("", ""))
                    content.append(item.kind)//年龄
                    content.append(AppUtils2.decode("", ""))
                    content.append(item.state.formatValue())//性别
                    content.append(AppUtils2.decode("", ""))
                    // item.count must be a valid index into GlucoseRange values, or the whole
                    // export throws ArrayIndexOutOfBoundsException.
                    content.append(context.getString(levels[item.count].labelRes()))//状态
                    content.append(AppUtils2.decode("", ""))
                    AppUtils2.decode("", "")
                    // Notes follow the same empty and non-empty layout as the first export, but
                    // ids are localized with SettingsStore.defaultIds.
                    if (ChartValueUtils.getNotes(item).isEmpty()) {
                        content.append(AppUtils2.decode("", ""))
                        content.append(AppUtils2.decode("", ""))
                    } else {
                        val noteIds = ChartValueUtils.getNotes(item)
                        val englishNotes = ArrayList<String>(noteIds.size)
                        for (id in noteIds) {
                            englishNotes.add(
                                id.localizeFromIds(
                                    context,
                                    SettingsStore.defaultIds,
                                )
                            )
                        }
                        content.append(AppUtils2.decode("", ""))
                        englishNotes.forEach {
                            content.append(it)
                            if (it != englishNotes.last()) {
                                content.append(AppUtils2.decode("", ""))
                            }
                        }
                        content.append(AppUtils2.decode("", ""))
                    }
                    // ChartValueUtils.getStage chooses the level whose nameRes supplies the last
                    // column. Unlike the first export, no replace is applied to it.
                    val glucoseLevel = ChartValueUtils.getStage(item)
                    content.append(context.getString(glucoseLevel.nameRes()))
                    content.append("\n")
                }
                content.toString()
            }
        }
        return content
    }

    // 生成心率导出文件内容
    suspend fun genHeartRateCsvContent(context: Context): String {
        val content = withContext(Dispatchers.IO) {
            mutex.withLock {
                val list = RecordQueries.loadRecords(3)
                val content = StringBuilder()
                //1.标题
                content.append(context.getString(R.string.date) + ",")
                content.append(context.getString(R.string.log_weight_time) + ",")
                // The third column's title is the app_name string, and bpm fills that column
                // below.
                content.append(context.getString(R.string.app_name) + ",")
                content.append(context.getString(R.string.age) + ",")
                content.append(context.getString(R.string.gender) + ",")
                content.append(context.getString(R.string.condition) + ",")
                content.append(context.getString(R.string.my_notes) + ",")
                content.append(context.getString(R.string.result) + "\n")
                //2.记录数据
                for (item in list) {
                    // recordTime is used as the timestamp directly, with no conversion, for both
                    // the date and the time columns.
                    val currentDate = item.recordTime
                    content.append(AppUtils2.formatDate(AppUtils2.decode("", ""), currentDate))
                    content.append(AppUtils2.decode("", ""))
                    content.append(AppUtils2.formatTime(item.recordTime))
                    content.append(AppUtils2.decode("", ""))
                    content.append(item.bpm)//心率
                    content.append(AppUtils2.decode("", ""))
                    content.append(item.age)//年龄
                    content.append(AppUtils2.decode("", ""))
                    // Gender and state come as ready-made labels from CommonUtils rather than as
                    // raw record fields.
                    val gender = CommonUtils.getGenderLabel(item)
                    content.append(gender)//性别
                    content.append(AppUtils2.decode("", ""))
                    val state = CommonUtils.getMeasureStateLabel(item)
                    content.append(state)//状态
                    content.append(AppUtils2.decode("", ""))
                    // A null or empty list appends an empty string and one piece, so the field is
                    // still present. Otherwise the already built texts are joined with a separator
                    // piece and wrapped by one piece on each side.
                    val noteIds = CommonUtils.buildNoteTexts(item)
                    if (noteIds.isNullOrEmpty()) {
                        content.append("")
                        content.append(AppUtils2.decode("", ""))
                    } else {
                        content.append(AppUtils2.decode("", ""))
                        // buildNoteTexts is called a second time, and the !! relies on it
                        // returning the same non-empty list as the check above.
                        val englishNotes = CommonUtils.buildNoteTexts(item)!!
                        content.append(englishNotes.joinToString(AppUtils2.decode("", "")))
                        content.append(AppUtils2.decode("", ""))
                    }
                    AppUtils2.decode("", "")
                    // When no zone matches the bpm, the null from findZoneForBpm leaves the last
                    // column empty.
                    val heartRateLevel = CommonUtils.findZoneForBpm(item)
                    val typeValue = heartRateLevel?.label ?: ""
                    content.append(typeValue)
                    content.append("\n")
                }
                content.toString()
            }
        }
        return content
    }
}
