/*
 * Handles a row's delete callback by launching MarkBmiDataDeletedAction for that one record in the
 * ViewModel's scope rather than the fragment's.
 */
package app.bmi.history

import androidx.lifecycle.viewModelScope
import com.android.module.bmi.db.BMIDataBean
import kotlinx.coroutines.launch

/**
 * 删除BMI记录的回调
 * 
 * 在ViewModel的作用域中启动删除后的任务
 */
class BmiRecordDeleteListener(private val fragment: BmiHistoryFragment): (BMIDataBean) -> Unit {
    override fun invoke(bean: BMIDataBean) {
        fragment.viewModel.viewModelScope.launch(block = MarkBmiDataDeletedAction(listOf(bean)))
    }
}
