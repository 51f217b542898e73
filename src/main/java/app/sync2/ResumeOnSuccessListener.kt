/*
 * Resumes a sync coroutine with a success SyncResult (code 1, empty message) once the storage task
 * succeeds.
 */
package app.sync2

import com.google.android.gms.tasks.OnSuccessListener

import kotlin.coroutines.Continuation

class ResumeOnSuccessListener<TResult>(val continuation: Continuation<SyncResult>) : OnSuccessListener<Void> {
    override fun onSuccess(void: Void?) {
        val result = SyncResult(1, "")
        continuation.resumeWith(Result.success(result))
    }
}
