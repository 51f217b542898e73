// Stand-in for Firebase Auth's internal multi-factor record (firebase-auth, not served).
package com.google.android.gms.internal.firebase_auth_api

class zzahf(private val uid: String?, private val name: String?, private val time: Long, private val phone: String?, private val totp: Any?) {
    fun zza() = uid
    fun zze() = name
    fun zzd() = time
    fun zzf() = phone
    fun zzc() = totp
}
