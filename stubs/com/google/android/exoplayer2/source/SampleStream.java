// Stand-in for ExoPlayer's SampleStream (not served).
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.FormatHolder;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

public interface SampleStream {
    boolean isReady();

    /**
     * ExoPlayer's version declares IOException; this one declares none.
     */
    void maybeThrowError();

    int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags);

    int skipData(long positionUs);
}
