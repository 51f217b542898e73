package app.me

/** The measure screen's listener as CallbackHandler (kind 7) reaches it: told when the screen it opened returns without OK. */
interface PreviewListenerHolder {
    fun onResultCanceled()
}
