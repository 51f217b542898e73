/*
 * Listener event that reports a video decoder initialization to a playback listener through three
 * calls.
 */
package app.sync;

import listeners.ListenerGroup;

public final class ResetInvoker implements ListenerGroup.Event {
    public ResetInvoker(PlaybackEventListener.EventInfo eventInfo, String name, long first, long second) {
    }

    @Override
    public final void invoke(Object listener) {
        PlaybackEventListener eventListener = (PlaybackEventListener) listener;
        // The calls run in order: the video-specific callback, then its legacy form, then the
        // generic decoder callback.
        eventListener.onVideoDecoderInitialized();
        eventListener.onVideoDecoderInitializedLegacy();
        eventListener.onDecoderInitialized();
    }
}
