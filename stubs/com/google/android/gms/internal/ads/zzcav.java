// Stand-in for a play-services-ads internal interface (not served; ads are off): maps a binder to its interface.
package com.google.android.gms.internal.ads;

public interface zzcav {
    Object zza(Object object);
}
