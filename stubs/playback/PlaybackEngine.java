// Stand-in for a player SDK's engine (ExoPlayer/myTarget internals, not served) whose mode app.bmi.history.CallbackHandler's
// dead player role reads.
package playback;

public class PlaybackEngine {
    public static final int MODE = 0;
}
