/*
 * Serves several unrelated roles through one object: prefixed logging under the PlayCore tag, a
 * provider that builds a per-priority configuration map, a success listener that hands unlisted
 * files to x_2.g, and a task continuation that adds an App Check token to a URI fragment. Every
 * role reads the single prefix field and casts it to the type it needs, so an instance only works
 * for the roles matching what its constructor received.
 */
package app.viewmodel

import android.net.Uri
import android.os.Process
import android.text.TextUtils
import android.util.Log
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.internal.RecaptchaActivity
import gd.x_2
import java.io.File
import java.util.Arrays
import java.util.Collections
import java.util.IllegalFormatException
import java.util.Locale

/** Utility class for logging Google Play Core events for debugging. */
class PlayCoreLogger : r7.b_2, nd.b_2, Continuation<Any?, Any?> {

    /**
     * A String for logging, or the object that get, onSuccess or then casts it to; a mismatched
     * type fails at that cast.
     */
    @JvmField
    var prefix: Any? = null

    /**
     * Builds the logging prefix from the process identity: uid 10123, pid 4567 and type "Split"
     * give "UID: [10123]  PID: [4567] Split", and an empty type leaves the trailing space.
     */
    constructor(type: String) {
        val uid = Process.myUid()
        val pid = Process.myPid()
        val processPrefix = StringBuilder(39)
            .append("UID: [")
            .append(uid)
            .append("]  PID: [")
            .append(pid)
            .append("] ")
            .toString()
        this.prefix = if (type.isNotEmpty()) processPrefix + type else processPrefix
    }

    constructor(prefix: Any?) {
        this.prefix = prefix
    }

    /** Writes a 'DEBUG' entry in the log. */
    fun logDebug(format: String, vararg args: Any?) {
        // Checking isLoggable first skips the formatting work when DEBUG is off for the PlayCore
        // tag; each level below uses the same guard.
        if (Log.isLoggable("PlayCore", Log.DEBUG)) {
            Log.d("PlayCore", formatMessage(prefix as String, format, *args))
        }
    }

    /** Writes an 'ERROR' entry in the log. */
    fun logError(format: String, vararg args: Any?) {
        if (Log.isLoggable("PlayCore", Log.ERROR)) {
            Log.e("PlayCore", formatMessage(prefix as String, format, *args))
        }
    }

    /** Writes a 'ERROR' entry in the log describing an [Exception]. */
    fun logErrorWithException(exception: Exception, format: String, vararg args: Any?) {
        if (Log.isLoggable("PlayCore", Log.ERROR)) {
            Log.e("PlayCore", formatMessage(prefix as String, format, *args), exception)
        }
    }

    /** Writes an 'INFO' entry in the log. */
    fun logInfo(format: String, vararg args: Any?) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", formatMessage(prefix as String, format, *args))
        }
    }

    /** Writes a 'WARNING' entry in the log. */
    fun logWarning(format: String, vararg args: Any?) {
        if (Log.isLoggable("PlayCore", Log.WARN)) {
            Log.w("PlayCore", formatMessage(prefix as String, format, *args))
        }
    }

    /**
     * Builds three priority configurations, DEFAULT, HIGHEST and VERY_LOW, which differ in their a
     * value, with VERY_LOW alone carrying the DEVICE_IDLE flag, then wraps them with the clock
     * taken from the provider held in prefix.
     */
    override fun get(): Any {
        val clockProvider = prefix as mk.a_2
        val wallClock = clockProvider.get() as y7.a_2?

        val transportRegistry = HashMap<m7.d_2, v7.f_2.a_2>()

        val defaultConfig = v7.c_2.a_2()
        val defaultFlags: Set<v7.f_2.b_2>? = Collections.emptySet()
        if (defaultFlags == null) {
            throw NullPointerException("Null flags")
        }
        defaultConfig.c = defaultFlags
        defaultConfig.a = 30000L
        defaultConfig.b = 86400000L
        transportRegistry[m7.d_2.DEFAULT] = defaultConfig.a()

        val highestConfig = v7.c_2.a_2()
        val highestFlags: Set<v7.f_2.b_2>? = Collections.emptySet()
        if (highestFlags == null) {
            throw NullPointerException("Null flags")
        }
        highestConfig.c = highestFlags
        highestConfig.a = 1000L
        highestConfig.b = 86400000L
        transportRegistry[m7.d_2.HIGHEST] = highestConfig.a()

        val veryLowConfig = v7.c_2.a_2()
        val veryLowFlags: Set<v7.f_2.b_2>? = Collections.emptySet()
        if (veryLowFlags == null) {
            throw NullPointerException("Null flags")
        }
        veryLowConfig.c = veryLowFlags
        veryLowConfig.a = 86400000L
        veryLowConfig.b = 86400000L
        val idleFlags = arrayOf(v7.f_2.b_2.DEVICE_IDLE)
        val idleFlagSet: Set<v7.f_2.b_2>? = Collections.unmodifiableSet(HashSet(Arrays.asList(*idleFlags)))
        if (idleFlagSet == null) {
            throw NullPointerException("Null flags")
        }
        veryLowConfig.c = idleFlagSet
        transportRegistry[m7.d_2.VERY_LOW] = veryLowConfig.a()

        if (wallClock == null) {
            throw NullPointerException("missing required property: clock")
        }

        // The map holds three keys, so this throws whenever the priority enum declares any
        // constant beyond those three.
        val missingTransports = transportRegistry.keys.size < m7.d_2.values().size
        if (missingTransports) {
            throw IllegalStateException("Not all priorities have been configured")
        }

        val options = HashMap<Any, Any>()

        return v7.b_2(
            wallClock,
            transportRegistry
            )
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(o: Any?) {
        val holder = prefix as x_2
        val targetNames = o as List<*>

        val nowMillis = holder.b.a()
        val files = holder.e() as ArrayList<File>
        for (file in files) {
            // A file reaches x_2.g only when its name is absent from the list and its x_2.b value
            // differs from holder.b.a(); listed files are never touched.
            if (!targetNames.contains(file.name)) {
                val startMillis = x_2.b(file, true)
                if (startMillis != nowMillis) {
                    x_2.g(file)
                }
            }
        }
    }

    @Throws(Exception::class)
    override fun then(task: Task<Any?>): Any? {
        // prefix must be the base Uri; buildUpon yields a builder, so the returned Uri is a new
        // object and the original stays unchanged.
        val uri = prefix as Uri
        RecaptchaActivity.c
        val uriBuilder = uri.buildUpon()

        if (task.isSuccessful) {
            val result = task.result as ce.a_2
            // A non-null a() only triggers a warning; the fragment is still set from b(), so the
            // result's token is used either way.
            if (result.a() != null) {
                Log.w(
                    "RecaptchaActivity",
                    "Error getting App Check token; using placeholder token instead. Error: ${result.a()}"
                )
            }
            uriBuilder.fragment("fac=" + result.b())
        } else {
            // On failure the Uri comes back without the fac fragment.
            Log.e("RecaptchaActivity", "Unexpected error getting App Check token: ${task.exception!!.message}")
        }

        return uriBuilder.build()
    }

    companion object {

        @JvmStatic
        fun formatMessage(prefix: String, format: String, vararg args: Any?): String {
            var message = format
            if (args.isNotEmpty()) {
                try {
                    message = String.format(Locale.US, format, *args)
                } catch (e: IllegalFormatException) {
                    Log.e("PlayCore", if (format.isNotEmpty()) "Unable to format $format" else "Unable to format ", e)
                    val argString = TextUtils.join(", ", args)
                    message = StringBuilder(format.length + 3 + argString.length).append(format).append(" [").append(argString).append("]").toString()
                }
            }
            return StringBuilder(prefix.length + 3 + message.length).append(prefix).append(" : ").append(message).toString()
        }
    }
}
