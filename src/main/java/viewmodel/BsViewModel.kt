package viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.settings.SyncRecord
import com.android.module.bs.data.RecordStore
import model.FilterItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Blood-sugar records of the tracker (BsTrackerFragment owns it; its chart and history pages share it):
 * records = all stored records, recordList = the ones shown (filtered).
 */
class BsViewModel : ViewModel() {
    val records = MutableLiveData<List<SyncRecord>>()
    val recordList = MutableSharedFlow<List<SyncRecord>?>(replay = 1)
    var filters: List<Pair<String, List<FilterItem>>>? = null

    fun loadRecords(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            RecordStore.initialize(context)
            @Suppress("UNCHECKED_CAST")
            val list = RecordStore.queryRecords() as List<SyncRecord>? ?: emptyList()
            records.postValue(list)
        }
    }

    fun updateRecords(list: List<SyncRecord>?) {
        recordList.tryEmit(list)
    }
}
