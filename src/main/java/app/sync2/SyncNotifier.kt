package app.sync2

import androidx.core.lg.sync.SyncStatus
import androidx.lifecycle.MutableLiveData

/** Where the backup sync posts its state for the screens that watch it. */
object SyncNotifier {
    val syncStatus = StatusData()

    class StatusData : MutableLiveData<SyncStatus>() {
        fun post(status: SyncStatus) = postValue(status)
    }
}
