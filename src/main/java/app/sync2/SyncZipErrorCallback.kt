/*
 * Error callback that posts SyncStatus(3) and then resumes the waiting coroutine with
 * SyncResult(2) holding the error text, which may be null.
 */
package app.sync2

import androidx.core.lg.sync.SyncStatus
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SyncZipErrorCallback(
    val continuation: Continuation<SyncResult>
) : Function1<String?, Unit> {

    override fun invoke(error: String?) {
        SyncNotifier.syncStatus.post(SyncStatus(3))
        // Resuming twice throws, so this callback must fire at most once.
        continuation.resume(SyncResult(2, error))
    }

}
