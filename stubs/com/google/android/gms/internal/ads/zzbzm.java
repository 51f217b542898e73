// Stand-in for a play-services-ads internal binder-to-interface mapper (not served; ads are off): no ad service
// interface is behind any binder here.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public final class zzbzm {
    public static Object zzb(IBinder binder) {
        return null;
    }
}
