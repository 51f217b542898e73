/*
 * Listener event that reports a bandwidth estimate by calling the matching method on a playback
 * listener.
 */
package app.sync;

import listeners.ListenerGroup;

public final class DelayInvoker implements ListenerGroup.Event {
    public DelayInvoker(PlaybackEventListener.EventInfo eventInfo, int kind, long first, long second) {
    }

    @Override
    public final void invoke(Object listener) {
        ((PlaybackEventListener) listener).onBandwidthEstimate();
    }
}
