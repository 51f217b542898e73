/*
 * Soft-deletes BMI records. Each non-null bean is flagged isDeleted, stamped with the current time
 * as updateTime, and written back through the repository's DAO with one update per record. Null
 * entries are skipped.
 */
package app.bmi.history

import repository.BmiRepository
import com.android.module.bmi.db.BMIDataBean
import kotlinx.coroutines.CoroutineScope

class MarkBmiDataDeletedAction(
    private val beans: List<BMIDataBean?>
) : suspend (CoroutineScope) -> Unit
{
    override suspend operator fun invoke(scope: CoroutineScope) {
        // 同步删除状态到数据库
        beans.forEach {
            it?.let { bean ->
                bean.isDeleted = true
                bean.updateTime = System.currentTimeMillis()
                BmiRepository.daoSession().bmiDataBeanDao.update(bean)
            }
        }
    }
}
