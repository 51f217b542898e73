package app.util2

import android.content.res.Resources
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** 下划线文字 */
fun underlineText(textView: TextView) {
    // 设置下划线后开启抗锯齿, 避免文字出现锯齿效果
    textView.paint.flags = Paint.UNDERLINE_TEXT_FLAG
    // Assigning flags replaces every paint flag, so anti-aliasing must be set again afterwards.
    textView.paint.isAntiAlias = true
}

/**
 * 是否完整可见
 * @param offset 允许的偏移量
 * @param flag
 *   1 --> 不检查宽
 *   2 --> 忽略 offset
 */
fun View.isVisibleEnough(offset: Int, flag: Int): Boolean {
    // Bit 1 skips the width check; bit 2 forces the offset to 0. Flag 2 therefore requires exact
    // full height and width.
    val requestL = flag and 0b01 != 0
    // 可用偏移量
    val offset2 = if (flag and 0b10 != 0) 0 else offset
    val visibleRect = Rect()
    // Returns false when no part of the view is on screen.
    val global = this.getGlobalVisibleRect(visibleRect)
    if (!requestL) {
        return global && (visibleRect.bottom - visibleRect.top >= this.height - offset2) && (visibleRect.right - visibleRect.left >= this.width - offset2)
    }
    return global && (visibleRect.bottom - visibleRect.top >= this.height - offset2)
}

/**
 * 设置底部边距
 */
fun View.setBottomMargin(bottomMargin: Int) {
    // Throws unless the parent supplies ConstraintLayout params.
    val params = this.layoutParams as ConstraintLayout.LayoutParams
    params.bottomMargin = bottomMargin
    // Reassigning the params makes the view apply the new margin.
    this.layoutParams = params
}

/** 设置文字和光标 */
fun EditText.setTextAndCursorEnd(text: String?) {
    this.setText(text)
    //设置文字光标末尾
    if (!text.isNullOrEmpty()) {
        // Uses the field's text after setText, so the cursor lands at the end of what is actually
        // shown.
        this.setSelection(this.text.toString().length)
    }
}

/** [value] dp in pixels at the screen's density. */
fun dp(value: Number): Float = value.toFloat() * Resources.getSystem().displayMetrics.density

/** Shows [text] in the field, all of it selected, with the soft keyboard up to type over it. */
fun EditText.selectAllAndShowKeyboard(text: String) {
    setText(text)
    selectAll()
    requestFocus()
    val imm = context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
    imm.showSoftInput(this, 0)
}
