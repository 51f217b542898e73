// Stand-in for a Lottie value parser instance that R8 merged into a.FileUtils (Lottie's parsers are
// package-private): a number at the given scale.
package a;

public final class FileUtils {
    public static final app.shape.d0_2 t = (reader, scale) -> app.shape.o_2.d(reader) * scale;
}
