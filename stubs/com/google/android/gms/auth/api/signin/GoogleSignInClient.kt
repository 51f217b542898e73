// Stand-in for Google Sign-In's GoogleSignInClient (play-services-auth, not served): the sign-in screen's intent
// and sign-out, which forgets the signed-in account.
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class GoogleSignInClient(private val context: Context, val options: GoogleSignInOptions) {
    /** The sign-in screen; nothing answers it here, so the sign-in stays undone. */
    val signInIntent: Intent get() = Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage(context.packageName)

    fun signOut(): Task<Void> {
        GoogleSignIn.signedInForClient(null)
        return Tasks.forResult(null)
    }
}
