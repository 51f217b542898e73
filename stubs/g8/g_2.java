// Stand-in for ExoPlayer's DecoderInputBuffer (not served): the buffer flags (a; 4 = end of stream).
package g8;

public class g_2 {
    public int a;
}
