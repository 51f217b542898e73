// Stand-in for Firebase Auth's internal out-of-band code response (firebase-auth, not served): the request type,
// the emails and the multi-factor records it carries.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.List;

public class zzahk {
    private final String requestType;
    private final String email;
    private final String newEmail;
    private final List<zzahf> factors;

    public zzahk(String requestType, String email, String newEmail, List<zzahf> factors) {
        this.requestType = requestType;
        this.email = email;
        this.newEmail = newEmail;
        this.factors = factors;
    }

    /** The request type. */
    public String zze() { return requestType; }
    /** Whether it has a request type. */
    public boolean zzi() { return requestType != null; }
    /** The email. */
    public String zzc() { return email; }
    /** The new email. */
    public String zzd() { return newEmail; }
    /** Whether it has a new email. */
    public boolean zzh() { return newEmail != null; }
    /** The multi-factor records. */
    public List<zzahf> zzb() { return factors; }
    /** Whether it has multi-factor records. */
    public boolean zzg() { return factors != null && !factors.isEmpty(); }
    /** Whether it has an email. */
    public boolean zzf() { return email != null; }
}
