package app.sync2

import androidx.core.lg.sync.SyncStatus
import app.util.AppUtils
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.OnProgressListener
import com.google.firebase.storage.StorageMetadata
import com.google.firebase.storage.UploadTask
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import prefs.SyncPrefs

/** A backup step that failed before the storage answered. */
class BackupException(message: String) : Exception(message)

/** Resumes with the backup's data version, or "" when there is no backup (or it can't be read). */
class RemoteVersionListener(private val continuation: Continuation<String>) : OnCompleteListener<StorageMetadata> {
    override fun onComplete(task: Task<StorageMetadata>) {
        continuation.resume(if (task.isSuccessful) task.result.generation else "")
    }
}

/** Tells the watching screens that the backup is being fetched. */
class DownloadProgressListener(
    private val continuation: Continuation<SyncResult>,
    private val syncer: BackupSyncer
) : OnProgressListener<FileDownloadTask> {
    override fun onProgress(snapshot: FileDownloadTask) {
        SyncNotifier.syncStatus.post(SyncStatus(1))
    }
}

/** Unpacks the downloaded backup into the download folder, keeps its version and resumes with code 1. */
class DownloadSuccessListener(
    private val file: File,
    private val continuation: Continuation<SyncResult>,
    private val syncer: BackupSyncer,
    private val dataVersion: String
) : OnSuccessListener<FileDownloadTask> {
    override fun onSuccess(snapshot: FileDownloadTask) {
        val dir = app.util.AppUtils2.getUserDataDownloadDir(syncer.context)
        dir.listFiles()?.forEach { it.delete() }
        AppUtils.unzip(file, dir.absolutePath, {
            SyncPrefs.dataVersion = dataVersion
            continuation.resume(SyncResult(1, ""))
        }, { error: String? ->
            continuation.resume(SyncResult(2, error))
        })
    }
}

/** Tells the watching screens that the merged data is being uploaded. */
class UploadProgressListener(
    private val continuation: Continuation<SyncResult>,
    private val syncer: BackupSyncer
) : OnProgressListener<UploadTask> {
    override fun onProgress(snapshot: UploadTask) {
        SyncNotifier.syncStatus.post(SyncStatus(1))
    }
}

/** After the upload: the uploaded merge becomes the local copy of the backup, its version is kept, status 2. */
class UploadSuccessListener(
    private val file: File,
    private val continuation: Continuation<SyncResult>,
    private val syncer: BackupSyncer
) : OnSuccessListener<UploadTask> {
    override fun onSuccess(snapshot: UploadTask) {
        val context = syncer.context
        file.copyTo(app.util.AppUtils2.createFile(context, "remote_data.zip"), overwrite = true)
        val downloadDir = app.util.AppUtils2.getUserDataDownloadDir(context)
        downloadDir.listFiles()?.forEach { it.delete() }
        SyncPrefs.dataVersion = snapshot.metadata.generation
        val status = SyncStatus(2)
        SyncPrefs.updateStatus(status)
        SyncPrefs.lastSyncTime = status.time
        continuation.resume(SyncResult(1, ""))
    }
}

/** The cached backup was unpacked: resume with "". */
class UnzipSuccessCallback(private val continuation: Continuation<String>) : () -> Unit {
    override fun invoke() = continuation.resume("")
}

/** The cached backup could not be unpacked. */
class UnzipFailureCallback(private val continuation: Continuation<String>) : (String?) -> Unit {
    override fun invoke(error: String?) = continuation.resumeWithException(BackupException(error ?: "unzip error"))
}
