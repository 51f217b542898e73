package app.util2

import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.TypedValue
import android.widget.TextView

/**
 * 设置文字,并自动控制maxline
 * @param content 文字
 * @param maxLines 最多允许多少行
 */
fun TextView.setMaxLinesByWords(content: String, maxLines: Int) {
    // CJK text keeps maxLines as given. Other text gets at most one line per word, e.g. "Hello
    // world" with maxLines 3 gets 2.
    if (isCjkLanguage()) {
        // For CJK languages, use maxLines as given
        this.maxLines = maxLines
        this.text = content
    } else {
        // For non-CJK languages, count words
        val words = Regex("[ -]").split(content)

        // If words list is not empty and not larger than maxLines, use words size, otherwise use original maxLines
        val effectiveMaxLines =
            if (words.isNotEmpty() && words.size <= maxLines) words.size else maxLines

        // Set maxLines to the effective value
        this.maxLines = effectiveMaxLines
        this.text = content
    }
}

/**
 * 在空间范围内自适应字号
 *
 * @param paint 目标 TextPaint
 * @param originalSize 初始字号
 * @param textTmp 待显示的文字
 * @param availableWidth 最大可用宽度
 * @param availableHeight 最大可用高度, 传 -1 给仅高度不限
 * @param minSize 容许的最小字号
 * @param minLines 容许的最大行数
 * @param forceUpper 是否强制大写
 * @return 适配合适的字号
 */
fun fitTextSize(
    paint: TextPaint, originalSize: Float, textTmp: String,
    availableWidth: Int, availableHeight: Int,
    minSize: Float, minLines: Int, forceUpper: Boolean
): Float {
    // 是否强制大写
    var value = textTmp
    // Uppercasing happens before measuring, so the size fits the text as displayed.
    if (forceUpper) value = value.uppercase()
    // 初始文字大小
    var textSize2 = originalSize
    // 确保抗锯齿
    paint.isAntiAlias = true
    paint.textSize = textSize2
    // 文字排版
    var layout = StaticLayout(
        value, paint,
        availableWidth,
        Layout.Alignment.ALIGN_CENTER, 1F, 0F, false
    )
    // Shrinks in 0.5dp steps until the line count and height fit; a height of -1 skips the height
    // check. The check comes before each decrement, so the result can fall below minSize by less
    // than one step.
    while (layout.lineCount > minLines || availableHeight != -1 && layout.height > availableHeight) {
        if (textSize2 <= minSize) break
        textSize2 -= dp(0.5)
        paint.textSize = textSize2
        layout = StaticLayout(
            value, paint,
            availableWidth,
            Layout.Alignment.ALIGN_CENTER, 1F, 0F, false
        )
    }

    // 确保最长的单词能够放下
    if (value.contains(" ") || value.contains("-")) {
        // The longest word is chosen by character count, not measured width.
        val spaceSplit = Regex("[ -]").split(value)
        var maxStr = ""
        for (s in spaceSplit) {
            if (s.length > maxStr.length) maxStr = s
        }
        // Allows a 2px overflow and shrinks in 1dp steps. Only a single word is measured here; the
        // layout is not rebuilt.
        while (paint.measureText(maxStr) > availableWidth + 2f) {
            if (textSize2 <= minSize) break
            textSize2 -= dp(1)
            paint.textSize = textSize2
        }
    }

    return textSize2
}

/**
 * 在空间范围内自适应字号
 *
 * @param originalSize 初始字号, px
 * @param minSize 容许的最小字号, px, 默认 10dp
 * @param availableWidth 最大可用宽度, px,  默认控件的最大宽度
 * @param availableHeight 最大可用高度, px, 默认仅高度不限
 */
fun TextView.autoFitText(
    originalSize: Float,
    minSize: Float = dp(10),
    availableWidth: Int = this.maxWidth,
    availableHeight: Int = -1
) {
    // The view's maxLines is the line limit. The result is in px, hence COMPLEX_UNIT_PX.
    setTextSize(
        TypedValue.COMPLEX_UNIT_PX, fitTextSize(
            paint, originalSize, text.toString(),
            availableWidth, availableHeight, minSize,
            maxLines, false
        )
    )
}
