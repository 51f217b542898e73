// Stand-in for kotlinx.coroutines' internal DispatchedContinuation and thread-context helpers (internal API): a
// continuation with its thread-context count, and the update/restore of a context's ThreadContextElements.
package nl

import kotlinx.coroutines.ThreadContextElement
import t3.Marker
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

class DispatchedContinuation<T>(@JvmField val continuation: Continuation<T>) {
    @JvmField
    var countOrElement: Any? = null
}

@JvmField
val NO_THREAD_ELEMENTS = Marker("NO_THREAD_ELEMENTS")

private fun CoroutineContext.threadElements(): List<ThreadContextElement<Any?>> =
    fold(ArrayList()) { list, element ->
        @Suppress("UNCHECKED_CAST")
        if (element is ThreadContextElement<*>) list.add(element as ThreadContextElement<Any?>)
        list
    }

/** Sets the context's thread elements on this thread; gives their old states, or NO_THREAD_ELEMENTS. */
fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? {
    val elements = context.threadElements()
    if (elements.isEmpty()) return NO_THREAD_ELEMENTS
    return elements.map { it.updateThreadContext(context) }
}

/** Puts back the old states that updateThreadContext gave. */
fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return
    val states = oldState as List<*>
    context.threadElements().forEachIndexed { i, element -> element.restoreThreadContext(context, states[i]) }
}
