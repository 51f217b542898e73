// Stand-in for Google Sign-In's GoogleSignInClient (play-services-auth, not served): the sign-in screen's intent (a)
// and sign-out, which forgets the signed-in account.
package eb

import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class a_2(private val context: Context, val options: GoogleSignInOptions) {
    /** The sign-in screen; nothing answers it here, so the sign-in stays undone. */
    fun a(): Intent = Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage(context.packageName)

    fun signOut(): Task<Void> {
        GoogleSignIn.signedInForClient(null)
        return Tasks.forResult(null)
    }
}
