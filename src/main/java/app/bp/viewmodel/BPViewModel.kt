/*
 * Publishes health records to the UI through two shared flows that each replay one value. dataFlow
 * carries records loaded from DaoManager, and filterFlow carries whatever list filterData is
 * given. A new collector gets the latest list at once.
 */
package app.bp.viewmodel

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.module.bp.data.DaoManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BPViewModel : ViewModel() {
    private val _dataChannel: MutableSharedFlow<List<HealthRecord>> = MutableSharedFlow(replay = 1)
    val dataFlow: Flow<List<HealthRecord>> = _dataChannel.asSharedFlow()

    private val _filterChannel: MutableSharedFlow<List<HealthRecord>> = MutableSharedFlow(replay = 1)
    val filterFlow: Flow<List<HealthRecord>> = _filterChannel.asSharedFlow()

    fun filterData(data: List<HealthRecord>) {
        viewModelScope.launch { _filterChannel.emit(data) }
    }

    fun refreshData(context: Activity) {
        viewModelScope.launch {
            // DaoManager is initialised and queried on the IO dispatcher. The emit runs back in
            // viewModelScope once loading finishes.
            val data = withContext(Dispatchers.IO) {
                DaoManager.init(context)
                DaoManager.loadRecords()
            }
            _dataChannel.emit(data)
        }
    }
}
