package log

import android.util.Log

/**
 * The app's logger: Logger.tag(tag) gives a logger that writes under that tag.
 */
object Logger {

    @JvmStatic
    fun tag(tag: String): Tagged = Tagged(tag)

    /** Writes [message] to the debug log under the app's tag. */
    @JvmStatic
    fun debug(message: String) {
        Log.d("Logger", message)
    }

    /** Writes [message] to the info log under the app's tag. */
    @JvmStatic
    fun log(message: String) {
        Log.i("Logger", message)
    }

    class Tagged(private val tag: String) {
        fun log(message: String) {
            Log.i(tag, message)
        }

        fun d(message: String) {
            Log.d(tag, message)
        }

        fun debug(message: String) {
            Log.d(tag, message)
        }

        fun e(error: Throwable) {
            Log.e(tag, error.message, error)
        }
    }
}
