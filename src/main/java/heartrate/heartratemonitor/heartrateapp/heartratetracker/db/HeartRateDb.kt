package heartrate.heartratemonitor.heartrateapp.heartratetracker.db

import app.util.AppUtils
import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.gen.DaoMaster
import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.gen.DaoSession
import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.gen.HeartRateInfoDao
import log.Logger

/**
 * The heart-rate record store. HeartRateInfoDao's table and column names are hidden strings, so the table can't be
 * created and every read or write here fails with the database error (logged; reads give no records).
 */
object HeartRateDb {
    const val DB_NAME = "heart-rate-db"

    @JvmStatic
    val instance: DaoSession by lazy {
        DaoMaster(DaoMaster.OpenHelper(AppUtils.getAppContext(), DB_NAME).writableDb).newSession()
    }

    @JvmStatic
    fun daoSession(): DaoSession = instance

    /** The records not marked deleted, newest first. [mask] is unused. */
    @JvmStatic
    fun loadRecords(mask: Int): List<HeartRateInfo> = try {
        instance.heartRateInfoDao.queryBuilder()
            .where(HeartRateInfoDao.Properties.IsDeleted.eq(false))
            .orderDesc(HeartRateInfoDao.Properties.RecordTime)
            .list()
    } catch (e: Exception) {
        Logger.exception(e)
        emptyList()
    }

    @JvmStatic
    fun getLastRecord(): HeartRateInfo? = loadRecords(0).firstOrNull()

    /** Inserts or replaces the record; false when the database refuses it. */
    @JvmStatic
    fun save(info: HeartRateInfo): Boolean = try {
        instance.heartRateInfoDao.insertOrReplace(info)
        true
    } catch (e: Exception) {
        Logger.exception(e)
        false
    }
}
