package app.data

import app.dao.DaoMaster
import app.dao.DaoSession
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AlarmDbTest {
    @Test
    fun upgradeKeepsTheSavedAlarm() {
        // opened as TheApp opens it
        val helper = AlarmTableMigration(RuntimeEnvironment.getApplication())
        val daoMaster = DaoMaster(helper.writableDatabase)
        val daoSession = DaoSession(daoMaster.db, daoMaster.daoConfigMap)
        RecordStore.daoSession = daoSession
        val record = RecordStore.loadLatestRecord()
        assertEquals(20, record.hour)
        record.hour = 7
        record.repeatDays = 0b1000001
        RecordStore.saveRecord(record)

        helper.onUpgrade(daoMaster.db, 1, 2)
        daoSession.alarmDao.detachAll()
        val kept = RecordStore.loadLatestRecord()
        assertEquals(7, kept.hour)
        assertEquals(0b1000001, kept.repeatDays)
    }
}
