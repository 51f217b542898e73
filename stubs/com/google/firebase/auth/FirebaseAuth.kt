// Stand-in for Firebase Auth's FirebaseAuth (firebase-auth, not served): no one is signed in.
package com.google.firebase.auth

class FirebaseAuth private constructor() {
    /** The signed-in user; a sign-in is not possible here. */
    val currentUser: FirebaseUser? = null

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

/** A signed-in user: M() is the user's display name. */
abstract class FirebaseUser {
    abstract fun M(): String?
}
