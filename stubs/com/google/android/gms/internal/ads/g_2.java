// Stand-in for the Google ads SDK's internal error logger (play-services-ads, not served).
package com.google.android.gms.internal.ads;

public final class g_2 {
    public static void c(Throwable error, StringBuilder message, Object extra) {
        android.util.Log.w("Ads", message.toString(), error);
    }
}
