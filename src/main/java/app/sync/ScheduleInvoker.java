/*
 * Listener event that tells a playback listener the tracks changed by calling its track-change
 * method.
 */
package app.sync;

import listeners.ListenerGroup;
import selection.TrackSelections;
import tracks.TrackGroups;

public final class ScheduleInvoker implements ListenerGroup.Event {
    public ScheduleInvoker(PlaybackEventListener.EventInfo eventInfo, TrackGroups trackGroups, TrackSelections trackSelections) {
    }

    @Override
    public final void invoke(Object listener) {
        ((PlaybackEventListener) listener).onTracksChanged();
    }
}
