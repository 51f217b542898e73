// Stand-in for Google's datatransport SQLiteEventStore (not served), as the cursor role R8 merged into
// app.bmi.history.CallbackHandler uses it: the cursor function type, the text format and an event's string pair.
package storage;

public class EventStore {
    public static final codec.Format FORMAT = new codec.Format("UTF-8");

    public interface CursorFunction<T, U> {
        U apply(T value);
    }

    public static final class Entry {
        public final String name;
        public final String value;

        public Entry(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
