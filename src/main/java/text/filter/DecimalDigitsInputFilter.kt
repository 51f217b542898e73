/*
 * Android input filter that rejects an edit if the resulting text would have more than
 * integerDigits characters before the last dot or more than decimalDigits after it. It rebuilds
 * the would-be text by splicing source into dest between dstart and dend. It accepts by returning
 * source and rejects by returning an empty string.
 */
package text.filter

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import app.util.AppUtils2

/**
 * @desc:小数点后位数过滤器
 * @param decimalDigits 小数点后可以输入的位数
 * @param integerDigits 整数位数
 * @param allowReservedInput 是否允许输入特定字符串
 */
class DecimalDigitsInputFilter(
    private val decimalDigits: Int,
    private val integerDigits: Int,
    private val allowReservedInput: Boolean
) : InputFilter {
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
        // The string from AppUtils2.decode is dropped as input unless allowReservedInput is true.
        if (AppUtils2.decode("", "") == source.toString() && !allowReservedInput) {
            return ""
        }
        // 将原内容与输入部分进行分割后再组合
        val destStr = dest.toString()
        val destHead = destStr.substring(0, dstart)
        val destTail = destStr.substring(dend)
        val newSrc = destHead + source + destTail
        // A result equal to that decoded string is rejected whatever allowReservedInput says.
        if (newSrc == AppUtils2.decode("", "")) {
            return ""
        }
        var index = -1
        var len = 0
        // Because index keeps the position of the last dot, only the text after the final dot
        // counts as decimals.
        for (c in newSrc) {
            if (c == '.') {
                index = len
            }
            len++
        }
        len = integerDigits
        if (index >= 0) {
            val integerStr = newSrc.substring(0, index)
            val floatStr = newSrc.substring(index)
            if (integerStr.length > len) {
                return ""
            }
            // floatStr starts with the dot, hence the minus one; with decimalDigits 2, "12.345"
            // gives ".345", and 3 > 2 rejects it.
            if (floatStr.length - 1 > decimalDigits) {
                return ""
            }
        } else if (newSrc.length > len) {
            return ""
        }
        return source
    }
}
