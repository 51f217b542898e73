/*
 * Soft-deletes the record open in the add-BMI screen, then closes that screen.
 */
package app.bmi.history

import com.android.module.bmi.ui.AddBmiDataActivity
import bmi.MealTimeLabels
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.BmiRepository

class DeleteRecordCoroutine(private val activity: AddBmiDataActivity) {
    suspend fun run() {
        // The row is kept and flagged as deleted with a fresh update time. If bmiData is null,
        // nothing is written but the screen still finishes.
        activity.bmiData?.apply {
            this.isDeleted = true
            this.updateTime = System.currentTimeMillis()
            BmiRepository.daoSession().bmiDataBeanDao.update(this)
        }
        // finish runs on the main dispatcher because it touches the activity. The database update
        // above runs on whatever dispatcher called run.
        withContext(Dispatchers.Main) { FinishActivityCoroutine(activity).run() }
    }

    class FinishActivityCoroutine(private val activity: AddBmiDataActivity) {
        suspend fun run() {
            val currentTime = System.currentTimeMillis()
            MealTimeLabels.EventTracker.trackEvent(currentTime, true)
            activity.finish()
        }
    }
}
