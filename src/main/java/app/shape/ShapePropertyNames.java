/*
 * Prebuilt table of six property names, created once so every lookup can reuse it.
 */
package app.shape;

public final class ShapePropertyNames {
    public static final v3.b_2.a_2 NAMES = v3.b_2.a_2.a(new String[]{"nm", "c", "o", "fillEnabled", "r", "hd"});
}
