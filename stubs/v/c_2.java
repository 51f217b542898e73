// Stand-in for androidx.cardview's package-private shadow-drawable statics that app.util.AppUtils's CardView copy
// reads: cos 45 degrees (a), a shadow multiplier (b), and a card's vertical shadow padding, which follows the same
// rule as its horizontal one.
package v;

public class c_2 {
    public static final double a = Math.cos(Math.toRadians(45));
    public static final int b = 1;

    public static float a(float elevation, float maxElevation, boolean preventCornerOverlap) {
        return preventCornerOverlap ? (float) ((1.0 - a) * maxElevation + elevation) : elevation;
    }
}
