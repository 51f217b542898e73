/*
 * Reconciles six groups of locally stored health data (common preferences, heart-rate list, blood
 * pressure, blood sugar, BMI and user info) with backup files and counts how many groups differ.
 * Each group is serialized from its local source and compared as a string with the content of its
 * data file. When the two differ and the file has content, the file's entries are merged in, newer
 * update time winning. The merged result is saved to the database where one exists and written to
 * the group's temp file. An empty file makes the local serialization go to the temp file
 * unchanged. The data file is only read here, and the temp files are the only files written.
 */
package app.sync3

import repository.BmiRepository
import app.bp.viewmodel.HealthRecord
import chart.ChartValueUtils
import app.coroutines.ArrayLists
import app.data.AppSettings
import app.data.RecordStore
import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.HeartRateDb as HeartRateRepository
import app.io.FileUtils
import log.Logger
import prefs.TimedValue
import app.settings.SyncRecord
import app.sync2.BackupSyncer
import app.time.DateUtils
import app.entity.HeartRateRecord
import app.util.AppUtils2
import com.android.module.bmi.db.BMIDataBean
import com.android.module.bmi.db.gen.BMIDataBeanDao
import com.android.module.bp.data.BPRecordDao
import com.android.module.bp.data.DaoManager
import com.android.module.bs.data.BSRecordDao
import com.android.module.bs.data.RecordStore as BsDaoManager
import heartrate.heartratemonitor.heartrateapp.heartratetracker.data.CommonSpData
import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.HeartRateInfo
import org.json.JSONArray

class DataSyncTask : BackupSyncer() {
    /**
     * Holds the per-group keys that name each data file and its temp file, plus pickNewer.
     * pickNewer keeps a unless b has a strictly later time, so ties (including both times being
     * zero) keep a: with a.time = 5 and b.time = 9 it returns b, with both at 9 it returns a.
     */
    companion object {
        @JvmField
        val logTag = AppUtils2.decodeString("", "")
        @JvmField
        val commonSpKey = AppUtils2.decodeString("", "")
        @JvmField
        val heartRateListKey = AppUtils2.decodeString("", "")
        @JvmField
        val bpRecordKey = AppUtils2.decodeString("", "")
        @JvmField
        val bsRecordKey = AppUtils2.decodeString("", "")
        @JvmField
        val bmiRecordKey = AppUtils2.decodeString("", "")
        @JvmField
        val userInfoKey = AppUtils2.decodeString("", "")

        //取时间较新的值 两者时间都为0时保留第一个
        @JvmStatic
        fun <T> pickNewer(a: TimedValue<T>, b: TimedValue<T>): TimedValue<T> =
            if (a.time == b.time && a.time == 0L) a else if (b.time > a.time) b else a
    }

    /**
     * Returns how many groups differed from their data file, from 0 to 6, since each group adds at
     * most one. Groups are handled one after another and do not depend on each other's results.
     */
    override fun getDataVersion(): Int {
        var mergeCount = 0
        //本地数据
        val defaultCommonData = CommonSpData()
        val file = AppUtils2.getDataFile(context, commonSpKey)
        val tempFile = AppUtils2.getTempFile(context, commonSpKey)

        val defaultContent = GsonHolder.gson.toJson(defaultCommonData)
        val realContent = FileUtils.read(file)
        // An exact string match means the file already holds the default serialization, so nothing
        // is written and the count stays as it was.
        if (defaultContent == realContent) {
            mergeCount += 0
            Logger.tag(logTag).debug(AppUtils2.decodeString("", ""))
        } else {
            if (realContent.isNotEmpty()) {
                mergeCount += 1
                Logger.tag(logTag).debug(AppUtils2.decodeString("", ""))
                //比较数据 以时间戳为准  获取最新的数据
                val jsonData = GsonHolder.gson.fromJson(realContent, CommonSpData::class.java)
                // Each field is merged on its own: the file's value replaces the default only when
                // its timestamp is strictly later, so one file can contribute some fields and not
                // others.
                defaultCommonData.lastMeasureState =
                    pickNewer(defaultCommonData.lastMeasureState, jsonData.lastMeasureState)
                defaultCommonData.isOpenAlarm =
                    pickNewer(defaultCommonData.isOpenAlarm, jsonData.isOpenAlarm)
                defaultCommonData.userAge = pickNewer(defaultCommonData.userAge, jsonData.userAge)
                defaultCommonData.userGender =
                    pickNewer(defaultCommonData.userGender, jsonData.userGender)
                defaultCommonData.noteOptions =
                    pickNewer(defaultCommonData.noteOptions, jsonData.noteOptions)
                defaultCommonData.hasRate = pickNewer(defaultCommonData.hasRate, jsonData.hasRate)
                defaultCommonData.addRecordCount =
                    pickNewer(defaultCommonData.addRecordCount, jsonData.addRecordCount)
                defaultCommonData.showGuideResultSwitch =
                    pickNewer(defaultCommonData.showGuideResultSwitch, jsonData.showGuideResultSwitch)
                defaultCommonData.isHearRateRecordOpen =
                    pickNewer(defaultCommonData.isHearRateRecordOpen, jsonData.isHearRateRecordOpen)
                defaultCommonData.bsUnit = pickNewer(defaultCommonData.bsUnit, jsonData.bsUnit)
                defaultCommonData.condition =
                    pickNewer(defaultCommonData.condition, jsonData.condition)
                defaultCommonData.bsNoteOptions =
                    pickNewer(defaultCommonData.bsNoteOptions, jsonData.bsNoteOptions)
                defaultCommonData.bsKeyOpenState =
                    pickNewer(defaultCommonData.bsKeyOpenState, jsonData.bsKeyOpenState)
                defaultCommonData.default = pickNewer(defaultCommonData.default, jsonData.default)
                defaultCommonData.afterMeal1H =
                    pickNewer(defaultCommonData.afterMeal1H, jsonData.afterMeal1H)
                defaultCommonData.afterMeal2H =
                    pickNewer(defaultCommonData.afterMeal2H, jsonData.afterMeal2H)
                defaultCommonData.fasting = pickNewer(defaultCommonData.fasting, jsonData.fasting)
                defaultCommonData.beforeAMeal =
                    pickNewer(defaultCommonData.beforeAMeal, jsonData.beforeAMeal)
                defaultCommonData.asleepTime =
                    pickNewer(defaultCommonData.asleepTime, jsonData.asleepTime)
                defaultCommonData.beforeExercise =
                    pickNewer(defaultCommonData.beforeExercise, jsonData.beforeExercise)
                defaultCommonData.afterExercise =
                    pickNewer(defaultCommonData.afterExercise, jsonData.afterExercise)
                defaultCommonData.bmiNotes = pickNewer(defaultCommonData.bmiNotes, jsonData.bmiNotes)
                defaultCommonData.weightUnitValue =
                    pickNewer(defaultCommonData.weightUnitValue, jsonData.weightUnitValue)
                defaultCommonData.heightUnitValue =
                    pickNewer(defaultCommonData.heightUnitValue, jsonData.heightUnitValue)
                defaultCommonData.healthSpHeight =
                    pickNewer(defaultCommonData.healthSpHeight, jsonData.healthSpHeight)
                defaultCommonData.healthSpWeight =
                    pickNewer(defaultCommonData.healthSpWeight, jsonData.healthSpWeight)

                // The merged common data goes only to the temp file; no preference storage is
                // updated here.
                val finalContent = GsonHolder.gson.toJson(defaultCommonData)
                //写入临时文件
                FileUtils.write(tempFile, finalContent)
            } else {
                // Reached when the file is empty, so the default serialization becomes the temp
                // file content and the group still counts as changed.
                mergeCount += 1
                Logger.tag(logTag).debug(AppUtils2.decodeString("", ""))
                //都不存在写入默认文件
                FileUtils.write(tempFile, defaultContent)
            }
        }

        //心率列表数据
        val serverHeartRateList = HeartRateRepository.loadRecords(1)
        // The local heart-rate list is serialized with the same Gson instance used to parse the
        // file, so identical lists give identical strings.
        val file1 = AppUtils2.getDataFile(context, heartRateListKey)
        val tempFile1 = AppUtils2.getTempFile(context, heartRateListKey)
        val string = GsonHolder.gson.toJson(serverHeartRateList)
        val realValue = FileUtils.read(file1)
        if (string == realValue) {
            Logger.tag(logTag).debug(AppUtils2.decodeString("", ""))
            mergeCount += 0
        } else {
            // A non-empty file that differs triggers a merge keyed on id.
            if (realValue.isNotEmpty()) {
                Logger.tag(logTag).debug(AppUtils2.decodeString("", ""))
                mergeCount += 1
                //把文件的数据和已有数据做合并 写入临时文件中
                val dataList = GsonHolder.gson.fromJson<MutableList<HeartRateInfo>>(
                    realValue,
                    HeartRateListType().type
                )

                // Working on a copy leaves the loaded list untouched. Records from the database
                // come first, and file records with new ids are appended in file order.
                val copyData = serverHeartRateList.toMutableList()
                for (heartRateInfo in dataList) {
                    //遍历 比较 更新
                    val dbInfo = copyData.find { it.id == heartRateInfo.id }
                    // A file record whose id is not present locally is added as new.
                    if (dbInfo == null) {
                        copyData.add(heartRateInfo)
                    } else {
                        //更新时间不一致 以最新的数据为准
                        if (dbInfo.updateTime < heartRateInfo.updateTime) {
                            // Replaces the local record only when the file's updateTime is
                            // strictly greater, so equal times keep the database version. For
                            // example, with database ids 1 (time 100) and 2 (time 200) and file
                            // ids 2 (time 250) and 3 (time 50), the result is 1, the file's 2, and
                            // 3.
                            copyData[copyData.indexOf(dbInfo)] = heartRateInfo
                        }
                    }
                }

                val saveDao = HeartRateRepository.daoSession().heartRateInfoDao
                // Writes the whole merged list back in one transaction before the same list is
                // serialized, so the database and the temp file hold the same records.
                saveDao.insertOrReplaceInTx(copyData)

                val mergedData = GsonHolder.gson.toJson(copyData)
                FileUtils.write(tempFile1, mergedData)

                val instance = AppSettings
                // Any merge that brings in file data clears the first-guide-result flag; the same
                // reset follows the BP, blood-sugar and BMI merges.
                if (instance.isFirstShowGuideResult) {
                    instance.resetFirstShowGuideResult()
                }
            } else {
                Logger.tag(logTag).debug(AppUtils2.decodeString("", ""))
                mergeCount += 1
                FileUtils.write(tempFile1, string)
            }
        }

        //血压文件信息
        val serverBpRecords: MutableList<HealthRecord> =
            DaoManager.daoSession?.let {
                // Without a DAO session the list is empty, so any non-empty file differs and its
                // records are all added. The records are ordered newest recordTime first, then by
                // insertion id.
                it.bpRecordDao.queryBuilder().orderDesc(BPRecordDao.Properties.RecordTime)
                    .orderDesc(BPRecordDao.Properties.IdByInsertTime).list()
            } ?: mutableListOf()

        val bpRecordFile = AppUtils2.getDataFile(context, bpRecordKey)
        val tempBpRecordFile = AppUtils2.getTempFile(context, bpRecordKey)
        // Builds the JSON array element by element through the record's own toJson, and the file
        // side is parsed back through fromJson, so both use one format.
        val jsonArray = JSONArray()
        for (healthRecord in serverBpRecords) {
            jsonArray.put(healthRecord.toJson())
        }

        val writeContent = jsonArray.toString()
        val bpRealValue = FileUtils.read(bpRecordFile)
        if (writeContent == bpRealValue) {
            Logger.tag(logTag).debug(AppUtils2.decodeString("", ""))
            mergeCount += 0
        } else {
            // Besides an empty file, content equal to one specific decoded marker string is also
            // treated as having no records, and the local data is written as is.
            if (bpRealValue.isNotEmpty() && bpRealValue != AppUtils2.decodeString("", "")) {
                Logger.tag(logTag).debug(AppUtils2.decodeString("", ""))
                mergeCount += 1
                val bpRecordList: MutableList<HealthRecord> = ArrayList()
                // If parsing fails part way, the records parsed before the failure stay in the
                // list and the merge goes on with them. A file that is not a JSON array at all
                // yields no file records.
                try {
                    val json = JSONArray(bpRealValue)
                    val length = json.length()

                    for (i in 0..<length) {
                        val jsonObject = json.getJSONObject(i)
                        val data = HealthRecord.fromJson(jsonObject)
                        bpRecordList.add(data)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger.tag(AppUtils2.decodeString("", ""))
                        .error(AppUtils2.decodeString("", "") + e.printStackTrace())
                }

                // BP records are matched on createTime rather than on a database id.
                val copyBpRecordList = mutableListOf<HealthRecord>()
                copyBpRecordList.addAll(serverBpRecords)
                for (mutableSelector in bpRecordList) {
                    //遍历 比较 更新
                    val serverInfo =
                        copyBpRecordList.find { it.createTime == mutableSelector.createTime }
                    
                    if (serverInfo == null) {
                        copyBpRecordList.add(mutableSelector)
                    } else {
                        //更新时间不一致 以最新的数据为准
                        if (DateUtils.toMillis("", "", serverInfo.updateTime) < DateUtils.toMillis(
                                "", "", mutableSelector.updateTime
                            )
                        ) {
                            copyBpRecordList[copyBpRecordList.indexOf(serverInfo)] = mutableSelector
                        }
                    }
                }

                // Records are inserted one by one, outside a transaction, and the database write
                // is skipped without a session, while the temp file is still written below.
                val bpDaoSession = DaoManager.daoSession
                if (bpDaoSession != null) {
                    for (healthRecord in copyBpRecordList) {
                        bpDaoSession.bpRecordDao.insertOrReplace(healthRecord)
                    }
                }

                val mergedJsonArray = JSONArray()
                for (healthRecord in copyBpRecordList) {
                    mergedJsonArray.put(healthRecord.toJson())
                }

                val mergedString = mergedJsonArray.toString()
                FileUtils.write(tempBpRecordFile, mergedString)

                val instance = AppSettings
                if (instance.isFirstShowGuideResult) {
                    instance.resetFirstShowGuideResult()
                }
            } else {
                Logger.tag(logTag).debug(AppUtils2.decodeString("", ""))
                mergeCount += 1
                // An empty or marker-only file gets the current local BP serialization.
                FileUtils.write(tempBpRecordFile, writeContent)
            }
        }

        //血糖文件信息
        val serverBsRecords: MutableList<SyncRecord> =
            BsDaoManager.daoSession?.let {
                // Blood-sugar records come from a separate DAO session, sorted the same way as BP.
                it.recordDao.queryBuilder().orderDesc(BSRecordDao.Properties.RecordTime)
                    .orderDesc(BSRecordDao.Properties.IdByInsertTime).list()
            } ?: mutableListOf()

        val bsRecordFile = AppUtils2.getDataFile(context, bsRecordKey)
        val tempBsRecordFile = AppUtils2.getTempFile(context, bsRecordKey)
        val bloodSugarSwitch = ChartValueUtils.defaultValue
        val bsJsonArray = JSONArray()
        for (record in serverBsRecords) {
            bsJsonArray.put(record.toJson())
        }

        val bsWriteContent = bsJsonArray.toString()
        val bsRealValue = FileUtils.read(bsRecordFile)
        // The blood-sugar flow mirrors BP, except that there is no marker-string check and parse
        // errors are not logged.
        if (bsWriteContent == bsRealValue) {
            Logger.tag(logTag).debug(AppUtils2.decodeString("", ""))
            mergeCount += 0
        } else {
            if (bsRealValue.isNotEmpty()) {
                Logger.tag(logTag).debug(AppUtils2.decodeString("", ""))
                mergeCount += 1
                val bsRecordList: MutableList<SyncRecord> = ArrayList()
                try {
                    val json = JSONArray(bsRealValue)
                    val length = json.length()
                    for (i in 0..<length) {
                        val jsonObject = json.getJSONObject(i)
                        val data = SyncRecord.fromJson(jsonObject)
                        bsRecordList.add(data)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Like BP, blood-sugar records are matched on createTime and compared after
                // conversion to milliseconds.
                val copyBsRecordList = mutableListOf<SyncRecord>()
                copyBsRecordList.addAll(serverBsRecords)
                for (bloodSelector in bsRecordList) {
                    //遍历 比较 更新
                    val serverInfo =
                        copyBsRecordList.find { it.createTime == bloodSelector.createTime }
                    
                    if (serverInfo == null) {
                        copyBsRecordList.add(bloodSelector)
                    } else {
                        //更新时间不一致 以最新的数据为准
                        if (DateUtils.toMillis("", "", serverInfo.updateTime) < DateUtils.toMillis(
                                "", "", bloodSelector.updateTime
                            )
                        ) {
                            copyBsRecordList[copyBsRecordList.indexOf(serverInfo)] = bloodSelector
                        }
                    }
                }

                // A missing session skips the database write but not the temp file.
                val bsDaoSession = BsDaoManager.daoSession
                if (bsDaoSession != null) {
                    for (syncRecord in copyBsRecordList) {
                        bsDaoSession.recordDao.insertOrReplace(syncRecord)
                    }
                }

                val mergedJsonArray = JSONArray()
                for (syncRecord in copyBsRecordList) {
                    mergedJsonArray.put(syncRecord.toJson())
                }

                val mergedString = mergedJsonArray.toString()
                FileUtils.write(tempBsRecordFile, mergedString)
                val instance = AppSettings
                if (instance.isFirstShowGuideResult) {
                    instance.resetFirstShowGuideResult()
                }
            } else {
                Logger.tag(logTag).debug(AppUtils2.decodeString("", ""))
                mergeCount += 1
                FileUtils.write(tempBsRecordFile, bsWriteContent)
            }
        }

        //身高体重BMI
        val syncKey = BmiRepository.daoSession().bmiDataBeanDao
        // BMI records are read oldest recordTime first, and only BMIDataBean instances are kept
        // from the query result.
        val syncQueryList =
            syncKey.queryBuilder().orderAsc(BMIDataBeanDao.Properties.RecordTime).list().filterIsInstance<BMIDataBean>()
        val file2 = AppUtils2.getDataFile(context, bmiRecordKey)
        val tempFile2 = AppUtils2.getTempFile(context, bmiRecordKey)
        val jsonArray2 = JSONArray()
        for (bmiDataBean in syncQueryList) {
            // Each bean goes through the ArrayLists JSON helpers in both directions, so the local
            // and file sides compare as the same format.
            jsonArray2.put(ArrayLists.toJson(bmiDataBean))
        }

        val content = jsonArray2.toString()
        val target = FileUtils.read(file2)
        if (content == target) {
            Logger.tag(logTag).debug(AppUtils2.decodeString("", ""))
            mergeCount += 0
        } else {
            if (target.isNotEmpty()) {
                Logger.tag(logTag).debug(AppUtils2.decodeString("", ""))
                mergeCount += 1
                val itemObj = mutableListOf<BMIDataBean>()
                // Each array element is turned back into a string and parsed one by one, so a
                // failure keeps only the entries parsed before it.
                try {
                    val json = JSONArray(target)
                    val length = json.length()

                    for (i in 0..<length) {
                        itemObj.add(ArrayLists.fromJson(json.get(i).toString()))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // BMI merging is keyed on id, with a strictly newer updateTime required to replace
                // a local bean.
                val copyBmiRecordList = mutableListOf<BMIDataBean>()
                copyBmiRecordList.addAll(syncQueryList)
                for (fileBean in itemObj) {
                    //遍历 比较 更新
                    val dbInfo = copyBmiRecordList.find { it.id == fileBean.id }
                    if (dbInfo == null) {
                        copyBmiRecordList.add(fileBean)
                    } else {
                        //更新时间不一致 以最新的数据为准
                        if (dbInfo.updateTime < fileBean.updateTime) {
                            copyBmiRecordList[copyBmiRecordList.indexOf(dbInfo)] = fileBean
                        }
                    }
                }

                // Saves the merged BMI list in one transaction before it is written to the temp
                // file.
                val saveDao = BmiRepository.daoSession().bmiDataBeanDao
                saveDao.insertOrReplaceInTx(copyBmiRecordList)
                val jsonArray = JSONArray()
                for (bmiDataBean in copyBmiRecordList) {
                    jsonArray.put(ArrayLists.toJson(bmiDataBean))
                }

                val data = jsonArray.toString()
                FileUtils.write(tempFile2, data)

                // A BMI merge resets the BMI-specific guide flag as well as the general one.
                val instance = AppSettings
                if (instance.isFirstShowGuideResult) {
                    instance.resetFirstShowGuideResult()
                }
                if (instance.isFirstShowBmiGuideResult) {
                    instance.resetFirstShowBmiGuideResult()
                }
            } else {
                Logger.tag(logTag).debug(AppUtils2.decodeString("", ""))
                mergeCount += 1
                FileUtils.write(tempFile2, content)
            }
        }

        //用户基础信息
        val defaultUserInfo = RecordStore.loadLatestRecord()
        // User info is a single record, so it is settled by comparing one updateTime rather than
        // by merging lists.
        val file3 = AppUtils2.getDataFile(context, userInfoKey)
        val tempFile3 = AppUtils2.getTempFile(context, userInfoKey)
        val defaultUserInfoJson = GsonHolder.gson.toJson(defaultUserInfo)
        val content2 = FileUtils.read(file3)
        if (defaultUserInfoJson == content2) {
            Logger.tag(logTag).debug(AppUtils2.decodeString("", ""))
            mergeCount += 0
        } else {
            if (content2.isNotEmpty()) {
                // The file content is parsed as a HeartRateRecord, the same type as the locally
                // loaded record.
                val fileUserInfo = GsonHolder.gson.fromJson(content2, HeartRateRecord::class.java)
                // Only a strictly newer file record is saved back through RecordStore, and the
                // file content itself becomes the temp content; on equal or older times the local
                // JSON is kept.
                if (fileUserInfo.updateTime > defaultUserInfo.updateTime) {
                    RecordStore.saveRecord(fileUserInfo, false)
                    FileUtils.write(tempFile3, content2)
                } else {
                    FileUtils.write(tempFile3, defaultUserInfoJson)
                }
            } else {
                //都不存在写入默认文件
                FileUtils.write(tempFile3, defaultUserInfoJson)
            }
            // Counted once whenever the user-info strings differ, whichever side wins and also
            // when the file is empty.
            mergeCount += 1
        }



        // The total tells the caller how many groups have a temp file that came from a merge or
        // from fresh local data.
        return mergeCount
    }
}
