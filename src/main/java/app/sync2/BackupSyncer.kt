/*
 * Synchronises the user's backup with Firebase Storage by chaining callback-based storage tasks
 * into suspending steps. A sync reads the remote version first. It then either unpacks a cached
 * download or downloads fresh data, merges on the IO dispatcher, and, when the merge reports
 * changes, zips and uploads the merged files. Each step's listener resumes the suspended
 * coroutine, so the steps run strictly in order. Results use code 1 for success and 2 for failure.
 * SyncPrefs receives SyncStatus(2) and a last-sync time on success, or SyncStatus(3) on most
 * failures.
 */
package app.sync2

import android.net.Uri

import androidx.core.lg.sync.SyncStatus

import com.google.android.gms.tasks.TaskCompletionSource

import kotlinx.coroutines.Dispatchers as AppDispatchers
import app.coroutines.ArrayLists
import prefs.SyncPrefs
import com.google.android.gms.tasks.TaskExecutors
import app.util.AppUtils
import app.util.AppUtils2

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

open class BackupSyncer : SyncBase() {
    companion object {
        /**
         * Runs the whole sync: version lookup, fetch, merge, optional upload, then status
         * bookkeeping. Every exit returns a SyncResult rather than throwing, except for failures
         * raised in the first suspension, which `RemoteVersionListener` decides.
         */
        private suspend fun performSync(syncer: BackupSyncer, force: Boolean): SyncResult {
            // Suspends until `RemoteVersionListener` resumes with the remote version string. The
            // task built from the backup reference and the completion source is run on the
            // main-thread executor.
            val remoteDataVersion = suspendCoroutine<String> { cont ->
                val databaseRef = com.google.firebase.storage.FirebaseStorage.getInstance().reference.child(AppUtils2.backupPath())
                val source = TaskCompletionSource<com.google.firebase.storage.StorageMetadata>()
                val task = com.google.firebase.storage.e(databaseRef, source)
                TaskExecutors.MAIN_THREAD.execute(task)
                source.task.addOnCompleteListener(RemoteVersionListener(cont))
            }

            try {
                // Same version as the local one: use the cached remote data, otherwise download it.
                if (remoteDataVersion.isNotEmpty() && SyncPrefs.dataVersion == remoteDataVersion) {
                    syncer.uploadLocalData()
                } else {
                    // A non-empty remote version that differs from the local one is refused unless
                    // `force` is set. For example, local "5", remote "6" and force false gives
                    // SyncResult(2, "data version conflict"). An empty remote version always leads
                    // to a download.
                    if (remoteDataVersion.isNotEmpty() && !force) {
                        throw DataVersionConflictException()
                    }
                    val download = syncer.downloadRemoteData(remoteDataVersion)
                    // A download SyncResult with code 2 is turned into an exception, so it falls
                    // into the shared failure handling below.
                    if (download.code == 2) throw BackupException(download.message ?: "download error")
                }
            } catch (e: Exception) {
                e.printStackTrace()

                // A version conflict leaves the stored status untouched, so the caller can ask the
                // user and retry with `force`. Any other failure is recorded as status 3.
                if (e !is DataVersionConflictException) {
                    val status = SyncStatus(3)
                    SyncPrefs.updateStatus(status)
                }

                return SyncResult(2, e.message)
            }

            // The merge coroutine returns a number. -1 means the merge failed, 0 means there is
            // nothing to upload, and any other value means the merged files must be uploaded.
            val mergeStatus = (ArrayLists.runWith(AppDispatchers.IO, MergedResultCoroutine(syncer)) as Number).toInt()

            if (mergeStatus == -1) {
                val status = SyncStatus(3)
                SyncPrefs.updateStatus(status)
                return SyncResult(2, "merge data error")
            }

            if (mergeStatus != 0) {
                // Suspends until one of the listeners given `cont` resumes it, and its SyncResult
                // becomes the sync result. In that branch, the success bookkeeping below is not
                // reached.
                return suspendCoroutine { cont ->
                    val context = syncer.context
                    try {
                        // Zips the "merged_data_files" directory into "merged_data.zip" before the
                        // upload reads that same file. Zip errors are reported through
                        // `SyncZipErrorCallback`.
                        AppUtils.zipDirectory(
                            AppUtils2.createDir(context, "merged_data_files"),
                            AppUtils2.createFile(context, "merged_data.zip"),
                            SyncZipErrorCallback(cont)
                        )
                        val storageRef = com.google.firebase.storage.FirebaseStorage.getInstance().reference.child(AppUtils2.backupPath())
                        val mergedFile = AppUtils2.createFile(context, "merged_data.zip")
                        val uri = Uri.fromFile(mergedFile)
                        // Guards the upload against a null URI before the task is built.
                        com.google.android.gms.common.internal.Preconditions.checkArgument(uri != null, "uri cannot be null")
                        val uploadTask = com.google.firebase.storage.UploadTask(storageRef, uri)
                        if (uploadTask.k(2)) {
                            uploadTask.p()
                        }
                        // The progress, success and failure listeners are registered on the task
                        // and each receives the same continuation. The success listener is also
                        // given the zip file and the syncer.
                        uploadTask.f.a(null, null, UploadProgressListener(cont, syncer))
                        uploadTask.b.a(null, null, UploadSuccessListener(mergedFile, cont, syncer))
                        uploadTask.c.a(null, null, SyncFailureListener(cont))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        val status = SyncStatus(3)
                        SyncPrefs.updateStatus(status)
                        cont.resume(SyncResult(2, e.message))
                    }
                }
            }

            // Reached when nothing had to be uploaded. The status's own timestamp is stored as the
            // last sync time, so both values agree.
            val status = SyncStatus(2)
            SyncPrefs.updateStatus(status)
            val time: Long = status.time
            SyncPrefs.lastSyncTime = time
            return SyncResult(1, "")
        }
    }

    /**
     * Delegates to the shared companion routine so that the sync steps stay in one place.
     */
    final override suspend fun sync(force: Boolean): SyncResult {
        return performSync(this, force)
    }

    open fun getDataVersion(): Int {
        throw NullPointerException()
    }

    /**
     * Downloads the backup into "remote_data.zip" and suspends until a listener resumes. The
     * success listener receives `dataVersion` along with the file. Setup errors resume with a
     * BackupException instead of a result.
     */
    suspend fun downloadRemoteData(dataVersion: String): SyncResult {
        return suspendCoroutine { cont ->
            try {
                val fbRef = com.google.firebase.storage.FirebaseStorage.getInstance().reference.child(AppUtils2.backupPath())
                val localFile = AppUtils2.createFile(context, "remote_data.zip")
                val localFileUri = Uri.fromFile(localFile)
                val task = com.google.firebase.storage.FileDownloadTask(fbRef, localFileUri)
                if (task.k(2)) {
                    task.n()
                }
                task.f.a(null, null, DownloadProgressListener(cont, this))
                task.b.a(null, null, DownloadSuccessListener(localFile, cont, this, dataVersion))
                // Failures resume with a SyncResult rather than an exception. One storage error
                // code maps to success.
                task.c.a(null, null, ResumeOnFailureListener(cont))
            } catch (e: Exception) {
                e.printStackTrace()
                cont.resumeWithException(BackupException("getFirebaseBackup error"))
            }
        }
    }

    /**
     * Fills the user-data download directory from the cached "remote_data.zip" and resumes through
     * the unzip callbacks. When the directory already holds files, it resumes at once with an
     * empty string and unpacks nothing.
     */
    suspend fun uploadLocalData(): String {
        return suspendCoroutine { cont ->
            try {
                // `listFiles` returns null when the path is missing or is not a directory. That
                // case is handled like an empty directory.
                val files = AppUtils2.getUserDataDownloadDir(context).listFiles()
                // Unpack the cached remote data only when the download directory is empty.
                if (files == null || files.isEmpty()) {
                    val zipFile = AppUtils2.createFile(context, "remote_data.zip")
                    val absolutePath: String = AppUtils2.getUserDataDownloadDir(context).absolutePath
                    AppUtils.unzip(zipFile, absolutePath, UnzipSuccessCallback(cont), UnzipFailureCallback(cont))
                } else {
                    cont.resume("")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                cont.resumeWithException(BackupException("getRemoteDataFromLocalCache error"))
            }
        }
    }
}
