package app.settingcore

/** A subscriber of the in-app event bus (events.EventCenter), called for the events it names. */
interface EventSubscriber {
    fun getListenedEvents(): Array<String>

    fun onEventReceived(eventType: String, vararg args: Any?)
}
