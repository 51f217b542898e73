/*
 * A bitmap transformation is adapted so it can be applied to an animated GIF resource. It
 * transforms the frame bitmap currently held, stores the transformation and its result on the GIF
 * state for later frames, and returns the original resource. Cache-key hashing, equality and hash
 * code all delegate to the wrapped transformation, so wrappers around equal transformations act as
 * the same key.
 */
package app.gif;

import android.graphics.Bitmap;

import java.security.MessageDigest;

import app.cache.l_2;

import w5.w_2;

public final class GifFrameTransformation implements l_2<ResultHolder> {
    public final l_2<Bitmap> bitmapTransformation;

    public GifFrameTransformation(l_2<Bitmap> transformer) {
        a2.c_2.i(transformer);
        this.bitmapTransformation = transformer;
    }

    @Override
    public final void a(MessageDigest messageDigest) {
        this.bitmapTransformation.a(messageDigest);
    }

    // Applies the bitmap transformation to the current frame and keeps it for later frames
    @Override
    public final w_2<ResultHolder> b(com.bumptech.glide.d_2 context, w_2<ResultHolder> resource, int i, int i2) {
        ResultHolder resultHolder = (ResultHolder) resource.get();
        x5.d_2 bitmapPool = com.bumptech.glide.b_2.b(context).a;
        d6.d_2 bitmapResource = new d6.d_2(resultHolder.state.gifState.frameBitmap, bitmapPool);
        w_2<Bitmap> transformed = this.bitmapTransformation.b(context, bitmapResource, i, i2);
        // When a new resource comes back, the temporary wrapper around the old frame is released;
        // when the same one comes back, its bitmap is the one stored next, so it is kept.
        if (!bitmapResource.equals(transformed)) {
            bitmapResource.a();
        }
        GifState gifState = resultHolder.state.gifState;
        gifState.setFrameTransformation(this.bitmapTransformation, (Bitmap) transformed.get());
        return resource;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof GifFrameTransformation) {
            return this.bitmapTransformation.equals(((GifFrameTransformation) obj).bitmapTransformation);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.bitmapTransformation.hashCode();
    }
}
