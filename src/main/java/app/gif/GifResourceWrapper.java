/*
 * A resource wrapper around a GIF holder reports its class and size, readies the frame bitmap for
 * drawing, and tears playback down when released. The size it reports adds decoder.f() to the
 * frame size held in the GIF state. Release stops the holder and marks it recycled. It then
 * returns the frame bitmap to the pool, drops the three frame targets and clears the decoder,
 * leaving the state marked cleared.
 */
package app.gif;

import android.graphics.Bitmap;

import f6.b_2;

public final class GifResourceWrapper extends b_2<ResultHolder> {
    public GifResourceWrapper(ResultHolder resultHolder) {
        super(resultHolder);
    }

    @Override
    public final Class<ResultHolder> c() {
        return ResultHolder.class;
    }

    @Override
    public final int b() {
        GifState gifState = ((ResultHolder) a).state.gifState;
        return gifState.decoder.f() + gifState.frameSize;
    }

    @Override
    public final void initialize() {
        GifState gifState = ((ResultHolder) a).state.gifState;
        // prepareToDraw lets the frame bitmap be made ready ahead of its first draw.
        gifState.frameBitmap.prepareToDraw();
    }

    // Stops playback and releases the frame bitmap and all pending frame targets
    @Override
    public final void a() {
        ResultHolder resultHolder = (ResultHolder) a;
        resultHolder.stop();
        resultHolder.recycled = true;
        GifState gifState = resultHolder.state.gifState;
        gifState.callbacks.clear();
        Bitmap bitmap = gifState.frameBitmap;
        // The frame bitmap is nulled after pooling, so repeating the release does not pool the
        // same bitmap twice.
        if (bitmap != null) {
            gifState.bitmapPool.d(bitmap);
            gifState.frameBitmap = null;
        }
        gifState.running = false;
        GifState.FrameTarget frameTarget = gifState.currentTarget;
        com.bumptech.glide.h_2 requestManager = gifState.requestManager;
        // Each of the current, next and pending targets is handed to requestManager.i and then
        // nulled, so a repeated release skips it.
        if (frameTarget != null) {
            requestManager.i(frameTarget);
            gifState.currentTarget = null;
        }
        GifState.FrameTarget frameTarget2 = gifState.nextTarget;
        if (frameTarget2 != null) {
            requestManager.i(frameTarget2);
            gifState.nextTarget = null;
        }
        GifState.FrameTarget frameTarget3 = gifState.pendingTarget;
        if (frameTarget3 != null) {
            requestManager.i(frameTarget3);
            gifState.pendingTarget = null;
        }
        gifState.decoder.clear();
        gifState.cleared = true;
    }
}
