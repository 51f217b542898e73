// Stand-in for Firebase Storage's StorageTask (firebase-storage, not served): an upload or download between a local
// file and the stand-in bucket, run when started; listeners added later hear the outcome at once.
package com.google.firebase.storage

import android.app.Activity
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import java.util.concurrent.Executor

abstract class StorageTask<T : StorageTask<T>> {
    private var state = 1
    private var error: Exception? = null

    /** The progress (f), success (b) and failure (c) listener queues. */
    @JvmField val f = ListenerQueue { l: Any -> if (state >= 2) @Suppress("UNCHECKED_CAST") (l as OnProgressListener<T>).onProgress(self()) }
    @JvmField val b = ListenerQueue { l: Any -> if (state == 3) @Suppress("UNCHECKED_CAST") (l as OnSuccessListener<T>).onSuccess(self()) }
    @JvmField val c = ListenerQueue { l: Any -> if (state == 4) (l as OnFailureListener).onFailure(error!!) }

    @Suppress("UNCHECKED_CAST")
    private fun self(): T = this as T

    /** Moves to [newState] (2 = queued) if the task has not started yet. */
    fun k(newState: Int): Boolean {
        if (state != 1) return false
        state = newState
        return true
    }

    protected fun start() {
        try {
            transfer()
            state = 3
        } catch (e: Exception) {
            error = e
            state = 4
        }
        f.notifyAll(); b.notifyAll(); c.notifyAll()
    }

    protected abstract fun transfer()

    class ListenerQueue(private val deliver: (Any) -> Unit) {
        private val listeners = ArrayList<Any>()

        fun a(activity: Activity?, executor: Executor?, listener: Any) {
            listeners.add(listener)
            deliver(listener)
        }

        internal fun notifyAll() = listeners.forEach(deliver)
    }
}
