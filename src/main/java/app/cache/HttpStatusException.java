/*
 * Reports a failed HTTP request as an IOException, carrying either a caller-supplied message or
 * one built from the numeric status code.
 */
package app.cache;

import java.io.IOException;

public final class HttpStatusException extends IOException {
    public HttpStatusException(String message) {
        super(message, null);
    }

    public HttpStatusException(int statusCode) {
        super("Http request failed with status code: " + statusCode, null);
    }

    public HttpStatusException(String message, int statusCode) {
        super(message, null);
    }
}
