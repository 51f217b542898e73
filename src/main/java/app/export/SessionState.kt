/*
 * Tracks whether a session is running and clears the shared SessionHolder when a session ends.
 * SessionListener sets sessionActive on start. On failure or finish it clears the holder's host,
 * listener, payload and current, and only finish also resets the flag and calls callback.
 */
package app.export

import app.session.SessionHolder
import app.session.SessionObserver

object SessionState {
    /**
     * Must be assigned before a session finishes, because reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: SessionCallback
    var sessionActive = false
    val listener = SessionListener()

    interface SessionCallback {
        fun onEnd()
    }

    class SessionListener : SessionObserver {
        override fun onPrepared() {}
        override fun onStarted() {
            sessionActive = true
        }

        override fun onFailed() {
            val instance = SessionHolder.getInstance()
            instance.host = null
            instance.listener = null
            instance.payload = null
            SessionHolder.current = null
        }

        override fun onFinished() {
            sessionActive = false
            val instance = SessionHolder.getInstance()
            instance.host = null
            instance.listener = null
            instance.payload = null
            SessionHolder.current = null
            callback.onEnd()
        }
    }
}
