// Stand-in for ExoPlayer's FormatHolder (not served): holds the format read from a stream.
package com.google.android.exoplayer2;

public final class FormatHolder {
    public Object format;
}
