// Stand-in for Google Sign-In's GoogleSignInOptionsExtensionParcelable (play-services-auth, not served): an options
// extension as GoogleSignInOptions keeps it, by its type.
package com.google.android.gms.auth.api.signin.internal

class GoogleSignInOptionsExtensionParcelable(val type: Int)
