// Stand-in for Google Sign-In's GoogleSignIn (play-services-auth, not served whole): answers signed-out until a
// sign-in (only a test's own call) sets the account.
package com.google.android.gms.auth.api.signin

import android.content.Context
import com.google.android.gms.common.api.Scope

object GoogleSignIn {
    @Volatile
    private var account: GoogleSignInAccount? = null

    @JvmStatic
    fun getLastSignedInAccount(context: Context): GoogleSignInAccount? = account

    /** The scopes asked for, as an array (c). */
    @JvmStatic
    fun c(scopes: List<Scope>): Array<Scope> = scopes.toTypedArray()

    /** Signs [account] in (null signs out); only a test's own call or a sign-out calls it. */
    @JvmStatic
    fun signedInForClient(account: GoogleSignInAccount?) {
        this.account = account
    }
}
