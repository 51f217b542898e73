// Stand-in for a player SDK's listener list (ExoPlayer/myTarget internals, not served), as the role R8 merged into
// app.bmi.history.CallbackHandler uses it: an event handed to each listener.
package events;

public class ListenerList {
    public interface Event {
        void invoke(Object listener);
    }
}
