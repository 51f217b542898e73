/*
 * Subscribers register once, and post delivers events on the main thread, first forwarding calls
 * made on other threads to the main looper.
 */
package events

import android.os.Handler
import android.os.Looper
import app.settingcore.EventSubscriber
import java.util.concurrent.CopyOnWriteArrayList

/** The in-app event bus: post(name, args) reaches, on the main thread, each subscriber that listens to that name. */
class EventCenter {
    /**
     * The copy-on-write list lets a subscriber register or unregister during delivery without
     * disturbing the loop over it.
     */
    private val subscribers = CopyOnWriteArrayList<EventSubscriber>()
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    fun register(subscriber: EventSubscriber) {
        // A subscriber that is already registered is not added again.
        if (!subscribers.contains(subscriber)) subscribers.add(subscriber)
    }

    fun unregister(subscriber: EventSubscriber) {
        subscribers.remove(subscriber)
    }

    fun post(name: String, vararg args: Any?) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Re-runs post on the main looper with the same name and arguments, then returns
            // without delivering on this thread.
            handler.post { post(name, *args) }
            return
        }
        for (subscriber in subscribers) {
            if (subscriber.getListenedEvents().contains(name)) subscriber.onEventReceived(name, *args)
        }
    }

    fun send(name: String) = post(name)

    companion object {
        @JvmStatic
        val instance: EventCenter by lazy { EventCenter() }
    }
}
