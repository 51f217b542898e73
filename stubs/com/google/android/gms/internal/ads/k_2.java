// Stand-in for the Google ads SDK's internal logger (play-services-ads, not served).
package com.google.android.gms.internal.ads;

public final class k_2 {
    public static void c(String message) {
        android.util.Log.d("Ads", message);
    }
}
