package app.sync

import android.app.Activity
import androidx.core.lg.sync.SyncStatus
import app.sync2.SyncNotifier
import app.sync2.SyncResult
import app.sync3.DataSyncTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import prefs.SyncPrefs

/** Starts the backup sync (DataSyncTask on BackupSyncer) and keeps what the account row shows. */
object SyncLauncher {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The signed-in account's name; none while signed out. */
    var accountName: String? = null

    /** The last sync state (2 = synced, 3 = failed) and its time. */
    fun getSyncStatus(): SyncStatus = SyncPrefs.status

    /** Removes the backup from the cloud storage (the debug screen), then tells [onDone] whether none is left. */
    fun clear(activity: Activity, onDone: (Boolean) -> Unit) {
        val backup = com.google.firebase.storage.FirebaseStorage.getInstance().reference.child(app.util.AppUtils2.backupPath()).file
        onDone(!backup.exists() || backup.delete())
    }

    /**
     * Merges the local data with the backup and uploads the merge. Started after a sign-in, it takes the backup even
     * when its version differs from the one last merged.
     */
    fun startSync(activity: Activity, force: Boolean = true, onDone: ((SyncResult) -> Unit)? = null): Job {
        SyncNotifier.syncStatus.post(SyncStatus(1))
        return scope.launch {
            val result = DataSyncTask().sync(force)
            onDone?.invoke(result)
        }
    }
}
