// Stand-in for the crash-report service (Firebase Crashlytics, not served): it logs what it is given.
package crash

import android.content.Context
import android.util.Log

object CrashReporter {
    @JvmStatic
    fun getInstance() = this

    @JvmStatic
    fun report(error: Throwable) {
        Log.e("CrashReporter", "reported", error)
    }

    /** The context an activity attaches, passed through. */
    @JvmStatic
    fun wrap(context: Context): Context = context

    @JvmStatic
    fun log(message: String) {
        Log.i("CrashReporter", message)
    }
}
