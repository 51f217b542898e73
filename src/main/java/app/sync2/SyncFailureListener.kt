/*
 * When a Task fails, posts SyncStatus(3) to SyncNotifier.syncStatus and then resumes the waiting
 * coroutine with SyncResult(2) carrying the exception message.
 */
package app.sync2

import androidx.core.lg.sync.SyncStatus
import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SyncFailureListener(val continuation: Continuation<SyncResult>) : OnFailureListener {

    override fun onFailure(it: Exception) {
        SyncNotifier.syncStatus.post(SyncStatus(3))
        // This must run at most once per continuation, because resuming a continuation twice
        // throws IllegalStateException.
        continuation.resume(SyncResult(2, it.message))
    }

}
