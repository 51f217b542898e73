/*
 * Resumes a sync coroutine when a storage task fails, always with a SyncResult value and never
 * with an exception. One storage error code counts as success (code 1), and everything else
 * becomes code 2 with the exception's message.
 */
package app.sync2

import com.google.android.gms.tasks.OnFailureListener

import kotlin.coroutines.Continuation

class ResumeOnFailureListener(val continuation: Continuation<SyncResult>) : OnFailureListener {
    override fun onFailure(e: Exception) {
        // This storage error code is treated as success.
        val result = if (e is com.google.firebase.storage.StorageException && e.errorCode == -13010) {
            SyncResult(1, "")
        } else {
            SyncResult(2, e.message)
        }

        continuation.resumeWith(Result.success(result))
    }
}
