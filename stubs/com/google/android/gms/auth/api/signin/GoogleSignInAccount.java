// Stand-in for Google Sign-In's GoogleSignInAccount (play-services-auth/base, not served): the signed-in account's
// email (d) and the scopes it granted (r).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;
import java.util.Set;

public class GoogleSignInAccount {
    public final String d;
    public final Set<Scope> r;

    public GoogleSignInAccount(String email, Set<Scope> grantedScopes) {
        d = email;
        r = grantedScopes;
    }
}
