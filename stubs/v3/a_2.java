// Stand-in for Lottie's JSON parse exception (Lottie's parser classes are package-private): a malformed animation.
package v3;

import java.io.IOException;

public class a_2 extends IOException {
    public a_2(String message) {
        super(message);
    }
}
