/*
 * Saves HeartRateRecord entries through the session's alarmDao and loads the newest one that is
 * not deleted. If none exists, it creates and saves a default record. The session must be assigned
 * from outside; while it is null, saves do nothing and a default record is still returned.
 */
package app.data

import app.dao.DaoSession
import app.entity.HeartRateRecord
import com.android.module.framework.db.AlarmDao
import org.greenrobot.greendao.query.QueryBuilder
import org.greenrobot.greendao.query.WhereCondition

object RecordStore {
    var daoSession: DaoSession? = null
    /**
     * When isCompleted is false, updateTime is stamped with the current milliseconds.
     * insertOrReplace then overwrites any row with the same key.
     */
    fun saveRecord(record: HeartRateRecord, isCompleted: Boolean = false) {
        if (!isCompleted)
            record.updateTime = System.currentTimeMillis()
         daoSession?.alarmDao?.insertOrReplace(record)
    }

    fun loadLatestRecord(): HeartRateRecord {
        val session = daoSession
        if (session != null) {
            val alarmDao: AlarmDao = session.alarmDao
            val queryBuilder: QueryBuilder<HeartRateRecord> = alarmDao.queryBuilder()
            // Keeps only rows with IsDeleted false, sorted by Id descending, so the first entry
            // has the highest id; list() still loads every match.
            queryBuilder.where(WhereCondition.PropertyCondition(AlarmDao.Properties.IsDeleted, "=?", false))
            queryBuilder.orderDesc(AlarmDao.Properties.Id)
            val records = queryBuilder.list()
            if (records.isNotEmpty()) {
                return records.first()
            }
        }
        // Fallback record with fixed time fields, saved with isCompleted = true so updateTime is
        // left unset; it is not persisted while the session is null.
        val record =
            HeartRateRecord()
        record.createTime=System.currentTimeMillis()
        record.hour=20
        record.minute=0
        record.repeatDays=127
        saveRecord(record = record, isCompleted = true)
        return record
    }
}
