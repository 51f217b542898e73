// Stand-in for Firebase Analytics (firebase-analytics, not served): events go to the analytics log.
package com.google.firebase.analytics

import analytics.Tracker
import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    class Sink {
        fun zzy(name: String, params: Bundle) = Tracker.logEvent(name, params.toString(), arrayOf(), "&")
    }

    @JvmField
    val a = Sink()

    companion object {
        private val analytics = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context) = analytics
    }
}
