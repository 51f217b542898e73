// Stand-in for Lottie's LottieComposition (its parsers are package-private): the animation being parsed.
package k3;

public class f_2 {
}
