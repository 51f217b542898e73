/*
 * Formats a number to a fixed count of decimals, rounding half up, and builds the DecimalFormat
 * pattern on every invoke.
 */
package app.util2

import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * 格式化小数位
 * @param digits 小数位数
 * @param value 原值
 * */
class DecimalFormatter(
    val digits: Int,
    val value: Number,
) : () -> String {
    override fun invoke(): String {
        // A digits value of 2 gives "0.00" (3.14159 → 3.14); a digits value of 0 gives "0" (2.5 →
        // 3).
        val pattern = buildString {
            if (digits != 0) {
                append("0.")
            } else {
                append("0")
            }
            repeat(digits) {
                append("0")
            }
        }
        val decimalFormat = DecimalFormat(pattern).apply { roundingMode = RoundingMode.HALF_UP }
        return decimalFormat.format(value)
    }
}
