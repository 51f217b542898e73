// Stand-in for ExoPlayer's DecoderInputBuffer (not served): the buffer flags (4 = end of stream).
package com.google.android.exoplayer2.decoder;

public class DecoderInputBuffer {
    public int flags;
}
