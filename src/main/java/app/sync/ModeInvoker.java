/*
 * Listener event that tells a playback listener a renderer was enabled, with kind choosing which
 * renderer is reported.
 */
package app.sync;

import decoding.DecoderStats;
import listeners.ListenerGroup;

public final class ModeInvoker implements ListenerGroup.Event {
    /**
     * A value of 0 reports audio and any other value reports video. Each branch then also reports
     * the generic decoder-enabled event, always after the specific one.
     */
    public final int kind;

    public ModeInvoker(int kind, PlaybackEventListener.EventInfo eventInfo, DecoderStats decoderStats) {
        this.kind = kind;
    }

    @Override
    public final void invoke(Object listener) {
        switch (kind) {
            case 0:
                {
                    PlaybackEventListener eventListener = (PlaybackEventListener) listener;
                    eventListener.onAudioEnabled();
                    eventListener.onDecoderEnabled();
                    return;
                }
            default:
                {
                    PlaybackEventListener eventListener = (PlaybackEventListener) listener;
                    eventListener.onVideoEnabled();
                    eventListener.onDecoderEnabled();
                    return;
                }
        }
    }
}
