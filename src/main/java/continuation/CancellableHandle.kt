/*
 * Collects results for a waiter through one volatile `state` field that is changed only by
 * compare-and-set. Callers resume the handle, possibly many times, through `tryResume`, and each
 * value is appended to an immutable list that replaces the previous one. Cancellation swaps in a
 * cancelled marker, after which resumes report failure. A completed marker stops both further
 * resumes and cancellation. A pending marker makes resumers spin until another thread replaces it.
 */
package continuation

import concurrent.CancelCallback
import concurrent.PendingState
import concurrent.SegmentWaiter
import app.coroutines.ArrayLists
import dialog.CommonDialog
import format.AppUtils
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.CoroutineContext

class CancellableHandle<R> : CancelCallback(), ResumableHandle<R>, SegmentWaiter {
    /**
     * Holds a marker object or a list of recorded results. It is only written through
     * `stateUpdater`.
     */
    @Volatile
    private var state: Any? = null

    override fun onCancellation(cause: CommonDialog<*>, mode: Int) {
    }

    /**
     * Returns true only when the value was recorded (code 1). A cancelled or completed handle
     * gives false, and `cancelToken` is not used.
     */
    override fun tryResume(value: Any?, cancelToken: Any?): Boolean {
        return resumeInternal(value) == 1
    }

    companion object {
        /**
         * The updater is bound reflectively to the field named "state", so renaming or retyping
         * that field breaks it at runtime.
         */
        val stateUpdater = AtomicReferenceFieldUpdater.newUpdater(
            CancellableHandle::class.java, Any::class.java, "state"
        )
    }

    /**
     * Moves any state except the completed marker to the cancelled marker. The `e` argument is not
     * stored.
     */
    override fun cancel(e: Throwable) {
        while (true) {
            val current = stateUpdater.get(this)
            if (current === AppUtils.stateCompleted) {
                return
            }

            val newState = AppUtils.stateCancelled
            while (true) {
                // When the compare-and-set fails but the state still looks unchanged, the swap is
                // retried. When the state has changed, control breaks out so the outer loop can
                // re-read it and re-check for completion.
                val swapped = if (stateUpdater.compareAndSet(this, current, newState)) {
                    true
                } else {
                    if (stateUpdater.get(this) === current) {
                        continue
                    }
                    false
                }

                if (swapped) {
                    return
                }
                break
            }
        }
    }

    // Returns:
    //   - 1 - the result was recorded
    //   - 2 - this handle was cancelled
    //   - 3 - this handle is already completed
    fun resumeInternal(result: Any?): Int {
        // Loops until it can classify the current state or install a new results list. The return
        // codes are the ones listed above.
        while (true) {
            val current = stateUpdater.get(this)
            // Busy-waits while another party holds the state pending. No new value is installed in
            // the meantime.
            if (current is PendingState) continue

            if (current == AppUtils.stateCompleted || current is CancellableHandle<*>.CancelledState) {
                return 3
            } else if (current == AppUtils.stateCancelled) {
                return 2
            }

            // The first result after registration becomes a single-element list.
            if (current == AppUtils.stateReg) {
                val newState = ArrayLists.createSingle(result)
                var swapped = false

                // Retries only while the state is the same object that was read. Any change sends
                // control back to the outer loop to reclassify it.
                do {
                    if (stateUpdater.compareAndSet(this, current, newState)) {
                        swapped = true
                        break
                    }
                } while (stateUpdater.get(this) === current)

                if (swapped) {
                    return 1
                }
            } else {
                // A fresh list is built rather than changing the old one, so the compare-and-set
                // can detect races by identity. For example, [a] plus b gives a new [a, b], and
                // [a] is left unchanged for any other reader.
                if (current !is List<*>) throw IllegalStateException("Unexpected state: $current".toString())
                val results = ArrayList<Any?>(current.size + 1)
                results.addAll(current)
                results.add(result)
                var swapped = false

                do {
                    if (stateUpdater.compareAndSet(this, current, results)) {
                        swapped = true
                        break
                    }
                } while (stateUpdater.get(this) === current)

                if (swapped) {
                    return 1
                }
            }
        }
    }

    /**
     * Marker type that `resumeInternal` treats the same as the completed state.
     */
    inner class CancelledState

    /**
     * No coroutine context is attached to this handle.
     */
    override val context: CoroutineContext?
        get() = null

    /**
     * A cancellation callback routes straight to `cancel`.
     */
    override fun invoke(cause: Throwable) {
        cancel(cause)
    }
}
