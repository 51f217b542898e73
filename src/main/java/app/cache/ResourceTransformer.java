/*
 * Maps a resource to a new one for the requested output width and height.
 */
package app.cache;

import w5.w_2;

public interface ResourceTransformer<T> extends u5.f_2 {
    w_2 transform(com.bumptech.glide.d_2 context, w_2 resource, int outWidth, int outHeight);
}
