/*
 * Chooses which list BmiViewModel publishes on dataChannel.
 */
package app.bmi.history

import com.android.module.bmi.db.BMIDataBean
import model.FilterItem
import app.coroutines.ArrayLists

/**
 * 刷新数据
 *
 *
 */
class EmitRecordsCoroutine(private val records: List<Pair<String, List<FilterItem>>>?, private val viewModel: BmiViewModel, private val beans: List<BMIDataBean>) {
    suspend fun run() {
        // 过滤数据
        if (records == null) {
            // No filter groups, so every record is published.
            viewModel.dataChannel.emit(beans)
        } else {
            val eFilterList = ArrayLists.filterRecords(beans, records)
            // A filter that matches nothing falls back to the full list: three beans with a filter
            // matching none still emits all three.
            if (eFilterList.isNullOrEmpty()) {
                viewModel.dataChannel.emit(beans)
            } else {
                viewModel.dataChannel.emit(eFilterList)
            }
        }
    }
}
