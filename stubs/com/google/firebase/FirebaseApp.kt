// Stand-in for Firebase's FirebaseApp (firebase-common, not served): getInstance() fails until initializeApp() ran.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {
    companion object {
        private var instance: FirebaseApp? = null

        @JvmStatic
        fun getInstance(): FirebaseApp =
            instance ?: throw IllegalStateException("Default FirebaseApp is not initialized in this process")

        /**
         * Unlike Firebase, this reads no options from resources and never returns null.
         */
        @JvmStatic
        @Synchronized
        fun initializeApp(context: Context): FirebaseApp =
            instance ?: FirebaseApp(context.applicationContext).also { instance = it }
    }
}
