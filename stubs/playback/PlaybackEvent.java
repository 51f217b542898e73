// Stand-in for a player SDK's event (ExoPlayer/myTarget internals, not served) that app.bmi.history.CallbackHandler's
// dead player role hands to a listener.
package playback;

public class PlaybackEvent {
}
