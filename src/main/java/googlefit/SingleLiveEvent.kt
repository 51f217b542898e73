/*
 * Makes each set value reach an observer only once: setValue arms an atomic flag and the wrapped
 * observer clears it on delivery.
 */
package googlefit

import android.util.Log

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {

    /**
     * Shared by all observers, so only the first one to see a value consumes it.
     */
    private val pending = AtomicBoolean(false)

    public override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.")
        }
        // Only deliver a value once per setValue call
        super.observe(owner, Observer<T> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    public override fun setValue(t: T?) {
        // Set before super.setValue, because delivery happens inside that call.
        pending.set(true)
        super.setValue(t)
    }
}
