// Stand-in for datatransport's encoding (not served) that storage.EventStore's stand-in keeps: a text format's name.
package codec;

public final class Format {
    public final String name;

    public Format(String name) {
        this.name = name;
    }
}
