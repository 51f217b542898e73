// Stand-in for Lottie's package-private ValueParser: reads one value from the reader at the given scale.
package app.shape;

public interface d0_2 {
    Object g(v3.b_2 reader, float scale) throws v3.a_2;
}
