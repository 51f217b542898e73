// Stand-in for a Lottie value parser instance that R8 merged into a0.ViewBindingUtils (Lottie's parsers are
// package-private): a number at the given scale. (The view-binding part of that name is androidx ViewBindings.)
package a0;

public final class ViewBindingUtils {
    public static final app.shape.d0_2 p = (reader, scale) -> app.shape.o_2.d(reader) * scale;
}
