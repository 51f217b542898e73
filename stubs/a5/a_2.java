// Stand-in for a Lottie value parser instance (Lottie's parsers are package-private): a number at the given scale.
package a5;

public final class a_2 {
    public static final app.shape.d0_2 t = (reader, scale) -> app.shape.o_2.d(reader) * scale;
}
