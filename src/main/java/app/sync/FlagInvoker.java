/*
 * Listener event that reports a change to play-when-ready by calling the matching method on a
 * playback listener.
 */
package app.sync;

import listeners.ListenerGroup;

public final class FlagInvoker implements ListenerGroup.Event {
    public FlagInvoker(int kind, PlaybackEventListener.EventInfo eventInfo, boolean enabled) {
    }

    @Override
    public final void invoke(Object listener) {
        ((PlaybackEventListener) listener).onPlayWhenReadyChanged();
    }
}
