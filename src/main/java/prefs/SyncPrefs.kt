package prefs

import androidx.core.lg.sync.SyncStatus
import app.sync2.SyncNotifier
import kotpref.KotStoreModel

/** The backup sync's own state: the backup version last merged, the last status and the last sync time. */
object SyncPrefs : KotStoreModel() {
    override fun c(): String = "sync_prefs"

    var dataVersion by stringPreference("data_version", "")
    var lastSyncTime by longPreference("last_sync_time")
    private var statusCode by intPreference("sync_status")
    private var statusTime by longPreference("sync_status_time")

    val status: SyncStatus get() = SyncStatus(statusCode, statusTime)

    /** Keeps [status] and tells the watching screens. */
    fun updateStatus(status: SyncStatus) {
        statusCode = status.status
        statusTime = status.time
        SyncNotifier.syncStatus.post(status)
    }
}
