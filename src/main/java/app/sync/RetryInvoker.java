/*
 * Listener event that reports an audio decoder initialization to a playback listener through three
 * calls.
 */
package app.sync;

import listeners.ListenerGroup;

public final class RetryInvoker implements ListenerGroup.Event {
    public RetryInvoker(PlaybackEventListener.EventInfo eventInfo, String name, long first, long second) {
    }

    @Override
    public final void invoke(Object listener) {
        PlaybackEventListener eventListener = (PlaybackEventListener) listener;
        // The calls run in order: the audio-specific callback, then its legacy form, then the
        // generic decoder callback.
        eventListener.onAudioDecoderInitialized();
        eventListener.onAudioDecoderInitializedLegacy();
        eventListener.onDecoderInitialized();
    }
}
