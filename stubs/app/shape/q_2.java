// Stand-in for Lottie's package-private KeyframesParser: here an animated value is its one static value.
package app.shape;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.value.Keyframe;

import java.util.Collections;
import java.util.List;

public final class q_2 {
    public static List a(v3.b_2 reader, LottieComposition composition, float scale, d0_2 parser, boolean multiDimensional)
            throws v3.a_2 {
        return Collections.singletonList(new Keyframe<>(parser.g(reader, scale)));
    }
}
