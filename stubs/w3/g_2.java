// Stand-in for Lottie's Utils.dpScale(): the screen density that dp values are scaled by.
package w3;

import android.content.res.Resources;

public final class g_2 {
    public static float c() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
