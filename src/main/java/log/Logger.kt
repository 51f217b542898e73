package log

import android.util.Log

/**
 * The app's logger: Logger.tag(tag) gives a logger that writes under that tag.
 */
object Logger {

    @JvmStatic
    fun tag(tag: String): Tagged = Tagged(tag)

    /** Like tag(); an empty tag writes under the app's tag. */
    @JvmStatic
    fun tagged(tag: String): Tagged = Tagged(tag.ifEmpty { "Logger" })

    /** Writes [message] to the debug log under the app's tag. */
    @JvmStatic
    fun debug(message: String) {
        Log.d("Logger", message)
    }

    /** Writes [message] to the info log under the app's tag. */
    @JvmStatic
    fun info(message: String) {
        Log.i("Logger", message)
    }

    /** Writes [message] to the info log under the app's tag. */
    @JvmStatic
    fun log(message: String) {
        Log.i("Logger", message)
    }

    /** Writes a caught [error] to the error log under the app's tag. */
    @JvmStatic
    fun exception(error: Throwable) {
        Log.e("Logger", error.message, error)
    }

    /** The tracker tab's name for [exception]. */
    @JvmStatic
    fun logError(error: Throwable) = exception(error)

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

        fun info(message: String) {
            Log.i(tag, message)
        }

        fun e(error: Throwable) {
            Log.e(tag, error.message, error)
        }

        fun error(message: String) {
            Log.e(tag, message)
        }
    }
}

/** A debug line about a step of [tag] (Google Fit's connect and disconnect). */
fun android.content.Context.logStatus(tag: String, message: String) = Logger.tag(tag).debug(message)
