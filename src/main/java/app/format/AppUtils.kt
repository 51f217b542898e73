/*
 * Collects unrelated helpers in one class and its companion: clock readings, flag-gated logging,
 * number formatting pinned to Locale.US, color parsing from JSON, shared-flow construction,
 * coroutine resumption and color-space math. The class methods satisfy several provider interfaces
 * and keep no instance state. The companion's mutable logEnabled flag is the shared switch:
 * logDebugTagged, logError and the failure path of optColor read it, while logInfo ignores it.
 * lightnessToColor reads whitePointD65 at call time, and formatNumber briefly replaces the process
 * default locale under a lock on the companion.
 */
package app.format

import kotlin.time.toDuration
import kotlin.time.Duration
import android.graphics.Color
import android.os.IBinder
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.ads.zzbzm
import com.google.android.gms.internal.ads.zzcav
import com.google.android.gms.internal.firebase_auth_api.zzahk
import com.google.android.gms.internal.measurement.zzoj
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import kotlin.time.DurationUnit
import il.DispatchedTask
import il.updateUndispatchedCompletion
import app.util2.DecimalFormatter
import kotlinx.coroutines.channels.BufferOverflow
import androidx.core.graphics.ColorUtils as ColorSpaceUtils
import lf.TimeProvider
import ll.SharedFlowImpl
import nl.DispatchedContinuation
import nl.NO_THREAD_ELEMENTS
import nl.restoreThreadContext
import nl.updateThreadContext
import org.json.JSONObject
import app.helpers.CommonUtils
import kotlin.coroutines.Continuation
import t3.Marker
import tf.InstanceFactory
import zb.MeasurementFlags
import zb.ValueProvider
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Locale

/**
 * No method reads or writes an instance field, so a fresh AppUtils, instance and sharedInstance
 * all give the same results.
 */
class AppUtils : zzcav, TimeProvider, InstanceFactory, ValueProvider {

    constructor()

    // Validates the fields of an action code response.
    constructor(response: zzahk) {
        if (response.zzh()) {
            response.zzd()
        } else {
            response.zzc()
        }
        response.zzc()
        if (!response.zzi()) {
            return
        }
        val requestType: String = response.zze()
        // Two-step mapping: the action string picks an index, then the index picks an operation
        // code. For example, "EMAIL_SIGNIN" goes to 2 and then to 4, and an unknown string goes to
        // -1 and then to 3.
        val typeIndex = when (requestType) {
            "REVERT_SECOND_FACTOR_ADDITION" -> 5
            "PASSWORD_RESET" -> 0
            "VERIFY_EMAIL" -> 1
            "VERIFY_AND_CHANGE_EMAIL" -> 3
            "EMAIL_SIGNIN" -> 2
            "RECOVER_EMAIL" -> 4
            else -> -1
        }
        val operation = when (typeIndex) {
            0 -> 0
            1 -> 1
            2 -> 4
            3 -> 5
            4 -> 2
            5 -> 6
            else -> 3
        }
        // Operations 4 and 3 skip the checks below, so email sign-in and unrecognised types are
        // accepted without any required fields.
        if (operation != 4 && operation != 3) {
            if (response.zzg()) {
                val email = response.zzc()
                val factorInfo = CommonUtils.toAuthInfoList(response.zzb())
                // Preconditions.checkNotEmpty fails with an exception on a null or empty string,
                // so a response missing these fields aborts construction.
                Preconditions.checkNotEmpty(email)
                Preconditions.checkNotNull(factorInfo)
            } else if (response.zzh()) {
                val newEmail = response.zzd()
                val email = response.zzc()
                Preconditions.checkNotEmpty(newEmail)
                Preconditions.checkNotEmpty(email)
            } else if (response.zzf()) {
                Preconditions.checkNotEmpty(response.zzc())
            }
        }
    }

    constructor(kind: Int)

    override fun elapsedRealtimeMillis(): Duration {
        // The value comes from SystemClock.elapsedRealtime, which counts from boot, keeps counting
        // during sleep and does not jump when the wall clock is changed.
        return SystemClock.elapsedRealtime().toDuration(DurationUnit.MILLISECONDS)
    }

    override fun currentTimeMicros(): Long {
        // The wall-clock millisecond value is scaled to microseconds, so the precision is still
        // whole milliseconds. For example, 1500 ms becomes 1,500,000.
        return System.currentTimeMillis() * 1000
    }

    override fun createDeque(): Any? {
        // Each call returns a new java.util.ArrayDeque, which rejects null elements.
        return ArrayDeque<Any?>()
    }

    override fun zza(obj: Any?): Any? {
        // The cast throws ClassCastException when obj is neither null nor an IBinder.
        return zzbzm.zzb(obj as IBinder?)
    }

    override fun provide(): Any? {
        val flags = MeasurementFlags.ALL
        return zzoj.zzv()
    }

    companion object {
        @JvmField
        val instance = AppUtils()

        @JvmField
        var logEnabled: Boolean = false

        @JvmStatic
        fun buildLogMessage(tag: String?, message: String?): String {
            // A null tag drops the prefix, and a null message becomes a placeholder. For example,
            // ("Net", null) gives "Net: <empty log>" and (null, "hi") gives "hi".
            val sb = StringBuilder()
            sb.append(if (tag == null) "" else "$tag: ")
            sb.append(message ?: "<empty log>")
            return sb.toString()
        }

        // Converts a single RGB color channel to linear RGB using sRGB conversion.
        @JvmStatic
        fun channelToLinear(channel: Int): Float {
            val v = channel / 255.0f
            // This is the piecewise sRGB decoding curve. For channel 10, v is 0.0392, which is at
            // most 0.04045, so the linear value is 0.00304; scaled by 100 this is 0.304. Channel
            // 255 gives 100.
            val linear = if (v <= 0.04045f) {
                v / 12.92f
            } else {
                Math.pow(((v + 0.055f) / 1.055f).toDouble(), 2.4f.toDouble()).toFloat()
            }
            // The result is on a 0..100 scale to match whitePointD65 and the XYZ inputs used in
            // lightnessToColor.
            return linear * 100f
        }

        // Relative luminance (Y, 0..100) for a lightness of L* = 50.
        @JvmStatic
        fun midGrayLuminance(): Float = Math.pow(
            ((50.0f + 16.0) / 116.0),
            3.0
        ).toFloat() * 100f

        // Bit 1 of defaultsMask selects a replay of 0, bit 4 the SUSPEND overflow strategy.
        @JvmStatic
        fun <T> createSharedFlow(replayCount: Int, defaultsMask: Int): SharedFlowImpl<T> {
            // Worked cases: (3, 0) gives replay 3 and a null strategy. (3, 5) gives replay 0 and
            // SUSPEND. (3, 1) gives replay 0 and a null strategy, which fails the second require
            // with IllegalArgumentException.
            val replay = if ((defaultsMask and 1) != 0) 0 else replayCount
            val onBufferOverflow: BufferOverflow? =
                if ((defaultsMask and 4) != 0) BufferOverflow.SUSPEND else null
            require(replay >= 0) { "replay cannot be negative, but was $replay" }
            require(replay > 0 || onBufferOverflow == BufferOverflow.SUSPEND) {
                "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy $onBufferOverflow"
            }
            // There is no extra buffer, so the capacity equals the replay count.
            val bufferCapacity0 = 0 + replay
            var bufferCapacity = bufferCapacity0
            if (bufferCapacity < 0) bufferCapacity = Int.MAX_VALUE // handle overflow
            return SharedFlowImpl(replay, bufferCapacity, onBufferOverflow)
        }

        @JvmStatic
        fun optColor(jsonObject: JSONObject, key: String, defValue: Int): Int {
            var d = defValue
            // optString returns an empty string for a missing key, so a missing key and an empty
            // value both keep defValue.
            val value = jsonObject.optString(key)
            if (!TextUtils.isEmpty(value)) {
                try {
                    // parseColor accepts "#RRGGBB", "#AARRGGBB" and a set of color names. Any
                    // other text throws, and the catch keeps defValue, so the caller always
                    // receives a color.
                    d = Color.parseColor(value)
                } catch (th: Throwable) {
                    logError(null, "JsonParser: Error parsing color $value")
                }
            }
            return d
        }

        @JvmStatic
        fun logDebug(message: String?) {
            logDebugTagged(null, message)
        }

        @JvmStatic
        fun logDebugTagged(tag: String?, message: String?) {
            // Debug output appears only while logEnabled is true.
            if (!logEnabled) {
                return
            } else {
                Log.d("[myTarget]", buildLogMessage(tag, message))
            }
        }

        @JvmStatic
        fun logInfo(message: String?) {
            // Unlike the debug and error paths, info messages are logged whatever the value of
            // logEnabled.
            Log.i("[myTarget]", buildLogMessage(null, message))
        }

        @JvmStatic
        fun logError(tag: String?, message: String?) {
            if (!logEnabled) {
                return
            } else {
                // All three loggers use the same fixed tag, and the optional caller tag becomes a
                // prefix inside the message.
                Log.e("[myTarget]", buildLogMessage(tag, message))
            }
        }

        @JvmField
        val noValue = Marker("NO_VALUE", 6)

        @JvmField
        val stateReg = Marker("STATE_REG", 6)

        @JvmField
        val stateCompleted = Marker("STATE_COMPLETED", 6)

        @JvmField
        val stateCancelled = Marker("STATE_CANCELLED", 6)

        @JvmStatic
        fun formatFloat(value: Float, decimalPointed: Int): String {
            // Locale.US fixes the decimal separator as a dot whatever the device locale is. For
            // example, (3.14159f, 2) gives "3.14".
            val format = Locale.US
            val obj = Arrays.copyOf(
                arrayOf<Any>(java.lang.Float.valueOf(value)), 1
            )

            return String.format(format, "%." + decimalPointed + "f", *obj)
        }

        @JvmStatic
        fun formatDouble(decimalPointed: Int, value: Double): String {
            val format = Locale.US
            val obj = Arrays.copyOf(
                arrayOf<Any>(java.lang.Double.valueOf(value)), 1
            )
            return String.format(format, "%." + decimalPointed + "f", *obj)
        }

        /**
         * Each 3x3 matrix is stored row by row, and a row is multiplied by a column vector to give
         * one output component.
         */
        @JvmField
        val lmsToRgbMatrix = arrayOf(
            floatArrayOf(1.8620678f, -1.0112547f, 0.14918678f),
            floatArrayOf(0.38752654f, 0.62144744f, -0.00897398f),
            floatArrayOf(-0.0158415f, -0.03412294f, 1.0499644f)
        )

        // Runs the formatter with Locale.US set as the default locale.
        @JvmStatic
        fun formatNumber(positionDecimal: Int, value: Number): String {
            val format = Locale.US
            val formatter = DecimalFormatter(positionDecimal, value)
            // The lock on the companion serialises concurrent calls, so one call cannot restore a
            // locale that another call has just set. The finally block puts the previous default
            // back even when the formatter throws.
            val result = synchronized(this) {
                val previous = Locale.getDefault()
                Locale.setDefault(format)
                try {
                    formatter.invoke()
                } finally {
                    Locale.setDefault(previous)
                }
            }
            return result as String
        }

        /**
         * An attribute is identified by its position in this array, so inserting or reordering
         * entries changes which index refers to which attribute.
         */
        @JvmField
        val npvAttributes: IntArray = intArrayOf(
            R.attr.npv_AlternativeHint,
            R.attr.npv_AlternativeTextArrayWithMeasureHint,
            R.attr.npv_AlternativeTextArrayWithoutMeasureHint,
            R.attr.npv_DividerColor,
            R.attr.npv_DividerHeight,
            R.attr.npv_DividerMarginLeft,
            R.attr.npv_DividerMarginRight,
            R.attr.npv_EmptyItemHint,
            R.attr.npv_HintText,
            R.attr.npv_ItemPaddingHorizontal,
            R.attr.npv_ItemPaddingVertical,
            R.attr.npv_MarginEndOfHint,
            R.attr.npv_MarginStartOfHint,
            R.attr.npv_MaxValue,
            R.attr.npv_MinValue,
            R.attr.npv_RespondChangeInMainThread,
            R.attr.npv_RespondChangeOnDetached,
            R.attr.npv_ShowDivider,
            R.attr.npv_ShownCount,
            R.attr.npv_TextArray,
            R.attr.npv_TextColorHint,
            R.attr.npv_TextColorNormal,
            R.attr.npv_TextColorSelected,
            R.attr.npv_TextEllipsize,
            R.attr.npv_TextSizeHint,
            R.attr.npv_TextSizeNormal,
            R.attr.npv_TextSizeSelected,
            R.attr.npv_WrapSelectorWheel
        )

        @JvmField
        val rgbToXyzMatrix = arrayOf(
            floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f),
            floatArrayOf(0.2126f, 0.7152f, 0.0722f),
            floatArrayOf(0.01932141f, 0.11916382f, 0.9503448f)
        )

        @JvmField
        val rgbToLmsMatrix = arrayOf(
            floatArrayOf(0.401288f, 0.650173f, -0.051461f),
            floatArrayOf(-0.250268f, 1.204414f, 0.045854f),
            floatArrayOf(-0.002079f, 0.048952f, 0.953127f)
        )

        @JvmStatic
        fun <T> resumeCoroutine(
            dispatched: DispatchedTask<T>,
            continuation: Continuation<T>,
            isStateless: Boolean,
        ) {
            // The state is taken once and then split into either a failure carrying the exception
            // or a success carrying the value.
            val state = dispatched.takeState()

            val exception = dispatched.getExceptionalResult(state)
            val result = if (exception != null) {
                Result.failure<T>(exception)
            } else {
                Result.success(dispatched.getSuccessfulResult<T>(state))
            }
            // When isStateless is true, continuation must be a DispatchedContinuation, or the cast
            // throws. The inner continuation is resumed with the thread context switched using
            // countOrElement.
            if (isStateless) {
                val delegate = continuation as DispatchedContinuation<T>

                val target = delegate.continuation

                val context = target.context

                val oldValue = updateThreadContext(context, delegate.countOrElement)

                // An undispatched completion is set up only when updateThreadContext actually
                // installed thread elements.
                val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
                    target.updateUndispatchedCompletion(context, oldValue)
                } else null

                try {
                    delegate.continuation.resumeWith(result)
                } finally {
                    // The finally block still runs when resumeWith throws. The context is restored
                    // unless an undispatched completion exists and its clearThreadContext returns
                    // false.
                    if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                        restoreThreadContext(context, oldValue)
                    }
                }
            } else {
                // The plain path resumes the continuation directly and leaves the thread context
                // untouched.
                continuation.resumeWith(result)
            }
        }

        @JvmStatic
        fun lightnessToColor(l: Float): Int {
            // Values below 1 are clamped to black and values above 99 to white, which also keeps
            // out negative or very large inputs.
            if (l < 1f) return Color.BLACK
            if (l > 99f) return Color.WHITE
            // Above L* 8 the inverse lab curve cubes (L+16)/116. Below it the linear segment
            // L/903.2963 applies. For L = 5, Y is about 0.00554.
            val y = if (l > 8f) {
                ((l + 16f) / 116f) * ((l + 16f) / 116f) * ((l + 16f) / 116f)
            } else {
                l / 903.2963f
            }

            val cubedX = ((l + 16f) / 116f) * ((l + 16f) / 116f) * ((l + 16f) / 116f)
            // Below the threshold the fallback simplifies to l/903.2963, the same as the linear
            // case for Y.
            val xNorm = if (cubedX > 0.008856452f) {
                cubedX
            } else {
                ((116f * ((l + 16f) / 116f)) - 16f) / 903.2963f
            }

            val cubedZ = ((l + 16f) / 116f) * ((l + 16f) / 116f) * ((l + 16f) / 116f)
            val zNorm = if (cubedZ > 0.008856452f) {
                cubedZ
            } else {
                ((116f * ((l + 16f) / 116f)) - 16f) / 903.2963f
            }

            // X, Y and Z share one normalised value, so every result is a neutral gray. For L = 50
            // the normalised value is about 0.1842, giving X 17.51, Y 18.42, Z 20.06, which
            // converts to about RGB (119, 119, 119).
            val xScaled = xNorm * whitePointD65[0]
            val yScaled = y * whitePointD65[1]
            val zScaled = zNorm * whitePointD65[2]

            return ColorSpaceUtils.XYZToColor(xScaled.toDouble(), yScaled.toDouble(), zScaled.toDouble())
        }

        @JvmField
        val whitePointD65: FloatArray = floatArrayOf(95.047f, 100.0f, 108.883f)

        @JvmField
        val sharedInstance = AppUtils()
    }
}

/** The number as whole text (a gender or state code in the CSV export). */
fun Int.formatValue(): String = AppUtils.formatNumber(0, this)
