// Stand-in for one of Lottie's animatable values (made by its package-private parsers): the parsed keyframes.
package q3;

import java.util.List;

public class b_2 {
    public final List a;

    public b_2(List keyframes) {
        a = keyframes;
    }
}
