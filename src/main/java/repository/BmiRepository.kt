package repository

import app.util.AppUtils
import com.android.module.bmi.db.BMIDataBean
import com.android.module.bmi.db.gen.BMIDataBeanDao
import com.android.module.bmi.db.gen.DaoMaster
import com.android.module.bmi.db.gen.DaoSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.Logger

/** The weight/BMI records database. */
object BmiRepository {
    private var session: DaoSession? = null

    @Synchronized
    fun daoSession(): DaoSession = session ?: DaoMaster(
        DaoMaster.OpenHelper(AppUtils.getAppContext(), "bmi_records.db").writableDb
    ).newSession().also { session = it }

    /** The records' session (its bmiDataBeanDao). */
    val instance: DaoSession get() = daoSession()

    /** Adds the record, or replaces the one with its id. */
    suspend fun save(bean: BMIDataBean) = withContext(Dispatchers.IO) {
        daoSession().bmiDataBeanDao.insertOrReplace(bean)
    }

    /**
     * Records not deleted, newest first; [start] and [end] (record time) limit them when given. BMIDataBeanDao's table
     * and column names are hidden strings, so the table can't be created: the error is logged and no records come back.
     */
    fun fetchRecords(start: Long?, end: Long?): List<BMIDataBean> = try {
        val query = daoSession().bmiDataBeanDao.queryBuilder().where(BMIDataBeanDao.Properties.IsDeleted.eq(false))
        if (start != null) query.where(BMIDataBeanDao.Properties.RecordTime.ge(start))
        if (end != null) query.where(BMIDataBeanDao.Properties.RecordTime.le(end))
        @Suppress("UNCHECKED_CAST")
        query.orderDesc(BMIDataBeanDao.Properties.RecordTime).list() as List<BMIDataBean>
    } catch (e: Exception) {
        Logger.exception(e)
        emptyList()
    }
}
