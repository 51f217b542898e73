/*
 * Defines how a decoder works: handles tests whether a source is supported, and decode turns it
 * into a sized resource.
 */
package app.cache;

import java.io.IOException;

import w5.w_2;

public interface ResourceDecoder<T, Z> {
    boolean handles(T source, Options options) throws IOException;

    w_2<Z> decode(T source, int width, int height, Options options) throws IOException;
}
