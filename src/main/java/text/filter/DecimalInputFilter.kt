/*
 * Android input filter that splices source into dest between dstart and dend and measures the
 * result. It allows at most maxLength characters before the last dot and at most one after it. It
 * accepts by returning source and rejects by returning an empty string.
 */
package text.filter

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import app.util.AppUtils2

/**
 * @desc:过滤输入
 */
class DecimalInputFilter(private val maxLength: Int) : InputFilter {
    /**
     * Fixed at true, so the check on the decoded string below never rejects input.
     */
    private val allowReservedInput = true
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence {
        if (TextUtils.isEmpty(source)) {
            return ""
        }
        if (AppUtils2.decode("", "") == source.toString() && !allowReservedInput) {
            return ""
        }
        val destStr = dest.toString()
        val destHead = destStr.substring(0, dstart)
        val destTail = destStr.substring(dend)
        val newSrc = destHead + source + destTail
        // A result equal to the decoded string is still rejected.
        if (newSrc == AppUtils2.decode("", "")) {
            return ""
        }
        var index = -1
        var len = 0
        for (c in newSrc) {
            if (c == '.') {
                index = len
            }
            len++
        }
        len = maxLength
        if (index >= 0) {
            val integerStr = newSrc.substring(0, index)
            val floatStr = newSrc.substring(index)
            if (integerStr.length > len) {
                return ""
            }
            // The dot is included in floatStr; "12.5" gives ".5" and passes, while "12.55" gives
            // ".55", and 2 > 1 rejects it.
            if (floatStr.length - 1 > 1) {
                return ""
            }
        } else if (newSrc.length > len) {
            return ""
        }
        return source
    }
}
