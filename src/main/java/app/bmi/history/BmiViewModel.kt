/*
 * Holds two replayed streams of BMI records, one with every stored record and one with the list
 * after optional filters, both filled by refreshData.
 */
package app.bmi.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.module.bmi.db.BMIDataBean
import model.FilterItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.BmiRepository

class BmiViewModel : ViewModel() {
    
    // 数据源
    val recordsChannel = MutableSharedFlow<List<BMIDataBean>>(replay = 1)
    val recordsFlow = recordsChannel.asSharedFlow()
    
    // 数据变化通知
    val dataChannel = MutableSharedFlow<List<BMIDataBean>>(replay = 1)
    val dataFlow = dataChannel.asSharedFlow()
    
    /**
     * Reads all records on the IO dispatcher and publishes them unfiltered first. It then
     * publishes the filtered list from a child coroutine, so recordsFlow gets its list before
     * dataFlow. A null argument means no filter.
     */
    fun refreshData(records: List<Pair<String, List<FilterItem>>>?) {
		viewModelScope.launch {
			// 在IO线程读取记录
			val beans = withContext(Dispatchers.IO) { BmiRepository.fetchRecords(null, null) }
			recordsChannel.emit(beans)
			viewModelScope.launch {
                // 过滤数据
				EmitRecordsCoroutine(records, this@BmiViewModel, beans).run()
        }
    }
}
}
