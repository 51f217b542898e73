/*
 * Listener event that reports a position discontinuity to a playback listener using two calls.
 */
package app.sync;

import listeners.ListenerGroup;
import player.PlaybackController;

public final class PairInvoker implements ListenerGroup.Event {
    public PairInvoker(int kind, PlaybackController.PlaybackPosition oldPosition, PlaybackController.PlaybackPosition newPosition, PlaybackEventListener.EventInfo eventInfo) {
    }

    @Override
    public final void invoke(Object listener) {
        PlaybackEventListener eventListener = (PlaybackEventListener) listener;
        // The reason callback always runs before the discontinuity callback itself.
        eventListener.onDiscontinuityReason();
        eventListener.onPositionDiscontinuity();
    }
}
