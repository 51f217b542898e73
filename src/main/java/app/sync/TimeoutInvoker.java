/*
 * Listener event that reports to a playback listener that the audio position has started
 * advancing.
 */
package app.sync;

import listeners.ListenerGroup;

public final class TimeoutInvoker implements ListenerGroup.Event {
    public TimeoutInvoker(PlaybackEventListener.EventInfo eventInfo, long startTimeMs) {
    }

    @Override
    public final void invoke(Object listener) {
        ((PlaybackEventListener) listener).onAudioPositionAdvancing();
    }
}
