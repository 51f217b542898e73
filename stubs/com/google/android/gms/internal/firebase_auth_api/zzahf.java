// Stand-in for Firebase Auth's internal multi-factor record (firebase-auth, not served).
package com.google.android.gms.internal.firebase_auth_api;

public class zzahf {
    private final String uid;
    private final String name;
    private final long time;
    private final String phone;
    private final Object totp;

    public zzahf(String uid, String name, long time, String phone, Object totp) {
        this.uid = uid;
        this.name = name;
        this.time = time;
        this.phone = phone;
        this.totp = totp;
    }

    public String zza() { return uid; }
    public String zze() { return name; }
    public long zzd() { return time; }
    public String zzf() { return phone; }
    public Object zzc() { return totp; }
}
