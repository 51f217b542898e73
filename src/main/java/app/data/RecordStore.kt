package app.data

import app.dao.DaoSession
import app.entity.HeartRateRecord
import com.android.module.framework.db.AlarmDao

object RecordStore {
    var daoSession: DaoSession? = null
    fun saveRecord(record: HeartRateRecord, isCompleted: Boolean = false) {
        if (!isCompleted)
            // Completed saves keep their existing updateTime. With no session, nothing is saved.
            record.updateTime = System.currentTimeMillis()
         daoSession?.alarmDao?.f(record)
    }

    fun loadLatestRecord(): HeartRateRecord {
        val session = daoSession
        if (session != null) {
            val alarmDao: AlarmDao = session.alarmDao
            val queryBuilder: cm.g_2<HeartRateRecord> = cm.g_2(alarmDao)
            queryBuilder.e(cm.i_2.b_2(AlarmDao.Properties.IsDeleted, false))
            queryBuilder.d(" DESC", AlarmDao.Properties.Id)
            val records = queryBuilder.c()
            if (records.isNotEmpty()) {
                return records.last()
            }
        }
        // Without a session or any non-deleted record, a default 20:00 record is built. If there
        // is no session it is returned unsaved, so each call builds a new one.
        val record =
            HeartRateRecord()
        record.createTime=System.currentTimeMillis()
        record.hour=20
        record.minute=0
        record.repeatDays=127
        // Saved as completed, so updateTime stays unset.
        saveRecord(record = record, isCompleted = true)
        return record
    }
}
