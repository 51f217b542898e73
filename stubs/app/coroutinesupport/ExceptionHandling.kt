// Stand-in for kotlinx.coroutines' internal exception handling and completed-exceptionally state (internal API).
package app.coroutinesupport

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.CoroutineContext

object ExceptionHandling {
    @JvmStatic
    fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
        val handler = context[CoroutineExceptionHandler]
        if (handler != null) handler.handleException(context, exception)
        else Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), exception)
    }
}

class FailedState(@JvmField val cause: Throwable)
