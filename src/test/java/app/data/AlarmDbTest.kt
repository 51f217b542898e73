/*
 * Checks that the alarm table's upgrade from version 1 to 2 keeps an edited record's hour and
 * repeat days.
 */
package app.data

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AlarmDbTest {
    @Test
    fun upgradeKeepsTheSavedAlarm() {
        // TheApp's start opened the alarm DB; the first read builds the default 20:00 record
        val record = RecordStore.loadLatestRecord()
        assertEquals(20, record.hour)
        record.hour = 7
        // 0b1000001 is 65, with bits 0 and 6 set, and must read back unchanged after the upgrade.
        record.repeatDays = 0b1000001
        RecordStore.saveRecord(record)

        val session = RecordStore.daoSession!!
        AlarmTableMigration(RuntimeEnvironment.getApplication()).onUpgrade(session.database, 1, 2)
        // detachAll empties the DAO's identity cache, so the next load reads the row from the
        // database instead of returning the object edited above.
        session.alarmDao.detachAll()
        val kept = RecordStore.loadLatestRecord()
        assertEquals(7, kept.hour)
        assertEquals(0b1000001, kept.repeatDays)
    }
}
