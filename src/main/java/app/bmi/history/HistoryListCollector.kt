/*
 * Applies each BMI list from the ViewModel to BmiHistoryFragment. The adapter's data is replaced
 * as a whole, and the RecyclerView is set to GONE for an empty list and to VISIBLE otherwise.
 */
package app.bmi.history

import android.view.View
import com.android.module.bmi.db.BMIDataBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集BMI历史记录列表数据
 * 
 * 功能：
 * 1. 更新适配器数据
 * 2. 控制列表显示/隐藏
 * 
 * @property fragment BmiHistoryFragment实例
 */
class HistoryListCollector(private val fragment: BmiHistoryFragment): FlowCollector<List<BMIDataBean>>{
    override suspend fun emit(value: List<BMIDataBean>) {
        fragment.run {
            adapter.setNewData(value)
            recyclerHolder.recyclerView.visibility = if(value.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }
}
