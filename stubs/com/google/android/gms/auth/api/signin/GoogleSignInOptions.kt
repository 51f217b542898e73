// Stand-in for Google Sign-In's GoogleSignInOptions (play-services-base, not served): what a sign-in asks for.
package com.google.android.gms.auth.api.signin

import android.accounts.Account
import com.google.android.gms.common.api.Scope

class GoogleSignInOptions(
    val version: Int,
    val scopes: ArrayList<Scope>,
    val account: Account?,
    val idTokenRequested: Boolean,
    val serverAuthCodeRequested: Boolean,
    val forceCodeForRefreshToken: Boolean,
    val serverClientId: String?,
    val hostedDomain: String?,
    val extensions: Map<Int, *>,
    val logSessionId: String?
) {
    companion object {
        /** The games scopes: a lite sign-in (x) needs no full games access (w). */
        @JvmField val x = Scope("https://www.googleapis.com/auth/games_lite")
        @JvmField val w = Scope("https://www.googleapis.com/auth/games")
    }
}
