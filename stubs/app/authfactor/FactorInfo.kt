// Stand-in for Firebase Auth's multi-factor infos (firebase-auth, not served).
package app.authfactor

open class FactorInfo(val uid: String?, val displayName: String?, val enrollmentTime: Long)

class PhoneFactorInfo(uid: String?, displayName: String?, time: Long, val phoneNumber: String?) :
    FactorInfo(uid, displayName, time)

class TotpFactorInfo(displayName: String?, time: Long, uid: String?, val totpInfo: Any?) :
    FactorInfo(uid, displayName, time)
