/*
 * Listener event that reports an acquired DRM session to a playback listener, calling the legacy
 * callback before the current one.
 */
package app.sync;

import listeners.ListenerGroup;

public final class WindowInvoker implements ListenerGroup.Event {
    public WindowInvoker(PlaybackEventListener.EventInfo eventInfo, int kind) {
    }

    @Override
    public final void invoke(Object listener) {
        PlaybackEventListener eventListener = (PlaybackEventListener) listener;
        eventListener.onDrmSessionAcquiredLegacy();
        eventListener.onDrmSessionAcquired();
    }
}
