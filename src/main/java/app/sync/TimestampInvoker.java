/*
 * Listener event that reports an audio underrun by calling the matching method on a playback
 * listener.
 */
package app.sync;

import listeners.ListenerGroup;

public final class TimestampInvoker implements ListenerGroup.Event {
    public TimestampInvoker(PlaybackEventListener.EventInfo eventInfo, int kind, long first, long second) {
    }

    @Override
    public final void invoke(Object listener) {
        ((PlaybackEventListener) listener).onAudioUnderrun();
    }
}
