package app.glide.loader;

import java.util.Map;

/**
 * An interface for fetching HTTP headers.
 */
public
interface Headers {
    LazyHeaders DEFAULT_HEADERS = createDefaultHeaders();

    /**
     * Returns the {@link Map} of header names to header values.
     */
    Map<String, String> getHeaders();


    static LazyHeaders createDefaultHeaders() {
        LazyHeaders.Builder builder = new LazyHeaders.Builder();
        return new LazyHeaders(builder.headers);
    }
}
