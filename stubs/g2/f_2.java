// Stand-in for ExoPlayer's FormatHolder (not served): holds the format read from a stream.
package g2;

public final class f_2 {
    public Object format;
}
