/*
 * Listener event that reports dropped video frames by calling the matching method on a playback
 * listener.
 */
package app.sync;

import listeners.ListenerGroup;

public final class VersionInvoker implements ListenerGroup.Event {
    public VersionInvoker(int kind, long elapsed, PlaybackEventListener.EventInfo eventInfo) {
    }

    @Override
    public final void invoke(Object listener) {
        ((PlaybackEventListener) listener).onDroppedVideoFrames();
    }
}
