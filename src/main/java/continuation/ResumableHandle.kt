/*
 * Lets a caller offer a value to a waiter and learn whether it was accepted.
 */
package continuation

import kotlin.coroutines.CoroutineContext

interface ResumableHandle<R> {
    fun tryResume(value: Any?, cancelToken: Any?): Boolean
    val context: CoroutineContext?
}
