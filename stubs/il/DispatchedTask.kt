// Stand-in for kotlinx.coroutines' internal DispatchedTask and undispatched completion (internal API): a task that
// carries the state its continuation is resumed with.
package il

import app.coroutinesupport.FailedState
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

abstract class DispatchedTask<in T> {
    abstract fun takeState(): Any?

    open fun getExceptionalResult(state: Any?): Throwable? = (state as? FailedState)?.cause

    @Suppress("UNCHECKED_CAST")
    open fun <T> getSuccessfulResult(state: Any?): T = state as T
}

/** The undispatched coroutine whose thread context is restored later; none runs outside kotlinx. */
class UndispatchedCompletion {
    fun clearThreadContext(): Boolean = true
}

fun Continuation<*>.updateUndispatchedCompletion(context: CoroutineContext, oldValue: Any?): UndispatchedCompletion? = null
