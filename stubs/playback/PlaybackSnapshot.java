// Stand-in for a player SDK's state snapshot (ExoPlayer/myTarget internals, not served) that
// app.bmi.history.CallbackHandler's dead player role reads.
package playback;

public class PlaybackSnapshot {
    public int state;
    public boolean active;
}
