/*
 * Suspending function object that returns worker.getDataVersion(), or prints the stack trace and
 * returns -1 when that call throws an Exception.
 */
package app.sync2

import kotlinx.coroutines.CoroutineScope

class MergedResultCoroutine(private val worker: BackupSyncer) : suspend (CoroutineScope) -> Int {

    override suspend fun invoke(scope: CoroutineScope): Int {
        return try {
            worker.getDataVersion()
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }
}
