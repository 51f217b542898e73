// Stand-in for a play-services-ads internal binder helper (not served; ads are off): there is no ad service interface.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public final class zzbsq {
    public static Object zzb(IBinder binder) {
        return null;
    }
}
