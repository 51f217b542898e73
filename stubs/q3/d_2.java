// Stand-in for one of Lottie's animatable values (made by its package-private parsers): the parsed keyframes.
package q3;

import java.util.List;

public class d_2 {
    public final List a;

    public d_2(List keyframes) {
        a = keyframes;
    }
}
