// Stand-in for a player SDK's player (ExoPlayer/myTarget internals, not served), as app.bmi.history.CallbackHandler's
// dead player role calls its listeners.
package playback;

public class PlaybackPlayer {
    public interface Listener {
        void onSnapshotChanged(int state, boolean active);

        void onEvent(PlaybackEvent event);
    }
}
