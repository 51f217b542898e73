// Stand-in for Lottie's package-private JsonUtils: the number at the reader.
package app.shape;

public final class o_2 {
    public static float d(v3.b_2 reader) throws v3.a_2 {
        return (float) reader.nextDouble();
    }
}
