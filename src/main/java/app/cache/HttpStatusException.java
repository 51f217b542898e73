package app.cache;

import java.io.IOException;

public final class HttpStatusException extends IOException {
    public HttpStatusException(String str) {
        super(str, null);
    }

    public HttpStatusException(int i) {
        super("Http request failed with status code: " + i, null);
    }

    public HttpStatusException(String str, int i) {
        super(str, null);
    }
}
