// Stand-in for the exception Lottie's JSON reader throws on bad input.
package app.json;

public class JsonReaderException extends java.io.IOException {
    public JsonReaderException(String message) {
        super(message);
    }
}
