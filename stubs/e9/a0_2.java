// Stand-in for ExoPlayer's SampleStream (not served): isReady (c), maybeThrowError (b), readData (e), skipData (d).
package e9;

public interface a0_2 {
    boolean c();

    void b();

    int e(com.google.android.exoplayer2.FormatHolder formatHolder, com.google.android.exoplayer2.decoder.DecoderInputBuffer buffer, int readFlags);

    int d(long positionUs);
}
