// Stand-in for a Firebase measurement (play-services-measurement) internal flag holder, not served: the flags
// read here are off.
package com.google.android.gms.internal.measurement;

public final class zzoj {
    public static boolean zzw() {
        return false;
    }

    public static boolean zzb() {
        return false;
    }

    public static boolean zzv() {
        return false;
    }
}
