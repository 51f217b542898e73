// Stand-in for the ads mediation SDK's ad-config preferences (not served): no remote ad config is available
// (h) and no ad config is saved (c).
package yi;

import android.content.Context;

public final class PrefsHelper {
    public static boolean h(Context context) {
        return false;
    }

    public static String c(Context context) {
        return "";
    }
}
