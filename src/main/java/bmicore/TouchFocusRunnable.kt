package bmicore

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Run (shortly) after a touch went down: when the touch was outside the focused EditText of [window], that field loses
 * its focus and the soft keyboard is hidden.
 */
class TouchFocusRunnable(private val window: Window, event: MotionEvent) : Runnable {
    private val x = event.rawX.toInt()
    private val y = event.rawY.toInt()

    constructor(activity: Activity, event: MotionEvent) : this(activity.window, event)

    override fun run() {
        val focused = window.currentFocus as? EditText ?: return
        val bounds = Rect()
        focused.getGlobalVisibleRect(bounds)
        if (bounds.contains(x, y)) return
        focused.clearFocus()
        val imm = focused.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(focused.windowToken, 0)
    }
}
