package app.feedback

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/** "Feedback was sent": observers get TRUE once, when they are next active. */
class FeedbackEvent {
    fun observe(owner: LifecycleOwner, observer: Observer<Any>) {
        sent.observe(owner) { value ->
            if (value == true) {
                sent.value = false
                observer.onChanged(value)
            }
        }
    }

    companion object {
        private val sent = MutableLiveData(false)

        @JvmStatic
        fun post() {
            sent.value = true
        }
    }
}
