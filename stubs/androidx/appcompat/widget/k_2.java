// Stand-in for the ads mediation SDK's ad-unit config (R8 gave it this name), which the registry does not serve:
// an ad unit id and the extras Bundle (b) the ad-unit loaders fill in. Ads are not loaded in this build.
package androidx.appcompat.widget;

import android.os.Bundle;

public class k_2 {
    public final String a;
    public final Object b = new Bundle();

    public k_2(String adUnitId) {
        a = adUnitId;
    }
}
