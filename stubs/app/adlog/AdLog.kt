// Stand-in for the ads SDK's logger (not served).
package app.adlog

import android.util.Log

object AdLog {
    @JvmStatic
    fun log(tag: Any?, message: String) {
        Log.d("AdLog", message)
    }
}
