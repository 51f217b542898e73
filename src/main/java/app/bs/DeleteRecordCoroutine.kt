/*
 * Finds every stored record whose insert-time id equals the activity's record createTime, sets
 * enabled to true with a fresh updateTime on each, then switches to the main dispatcher, where the
 * nested class logs an event and finishes the activity. The finish step runs whether or not a DAO
 * session exists, so a missing session skips the database work but still closes the screen.
 */
package app.bs

import com.android.module.bs.data.BSRecordDao
import com.android.module.bs.data.RecordStore
import com.android.module.bs.ui.AddBsRecordActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import analytics.Tracker as EventLogger
import app.settings.SyncRecord
import app.util.AppUtils2

class DeleteRecordCoroutine(val activity: AddBsRecordActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val record = activity.record
        val daoSession = RecordStore.daoSession
        if (daoSession != null) {
            val recordDao = daoSession.recordDao
            val queryBuilder = recordDao.queryBuilder()
            val idCriterion = BSRecordDao.Properties.IdByInsertTime
            val createTime: Long? = record.createTime
            val wrappedCriterion = idCriterion.eq(createTime)
            queryBuilder.where(wrappedCriterion)
            val results = queryBuilder.list()
            // Every record with the same insert time is flagged and saved back.
            for (r in results) {
                r.enabled = true
                r.updateTime = System.currentTimeMillis()
                recordDao.update(r)
            }
        }

        // withContext suspends until the nested block returns on the main thread, so finish() only
        // runs after every update above has completed.
        withContext(Dispatchers.Main, DeleteRecordFinishCoroutine(activity))
    }

    class DeleteRecordFinishCoroutine(val activity: AddBsRecordActivity) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            EventLogger.log(AppUtils2.decode("", ""))
            activity.finish()
        }
    }
}
