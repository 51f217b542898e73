/*
 * Adds getEncodeStrategy, which picks a u5.c_2 based on the given options.
 */
package app.cache;

import w5.w_2;

public interface ResourceEncoderProvider<T> extends u5.d_2<w_2<T>> {
    u5.c_2 getEncodeStrategy(Options options);
}
