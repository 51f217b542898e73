/*
 * Bottom-anchored, full-width pop-up dialog that closes when its window slides down on screen.
 * Once the window gains focus, it stores the decor view's screen position and compares every later
 * layout against it. Losing focus, or calling dismiss, hides the keyboard. Touches outside the
 * window go to onOutsideTouch().
 */
package app.bp.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

abstract class KeyboardDismissDialog(context: Context) :
    Dialog(context, R.style.PopUpDialog),
    View.OnLayoutChangeListener {
    private val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    private val location = IntArray(2)
    /**
     * This is the downward move in pixels that must be exceeded before the dialog closes. The
     * default of 0 means any downward move closes it.
     */
    var dismissThreshold = DEFAULT_OFFSET

    override fun dismiss() {
        // The cast means only a NoteDialog gets through here without a ClassCastException. The
        // window token of its note field is used to hide the keyboard.
        val inputMethodWindowToken = (this as NoteDialog).binding.acEtNote.windowToken
        inputMethodManager.hideSoftInputFromWindow(inputMethodWindowToken, 0)
        super.dismiss()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(true)
        // Outside taps don't cancel through Dialog itself; they reach onOutsideTouch() through
        // onTouchEvent instead.
        setCanceledOnTouchOutside(false)
        window?.apply {
            attributes = attributes.apply {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            setWindowAnimations(R.style.anim_dialog_slide_from_bottom)
        }
    }

    final override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        val pre = location[1]
        v.getLocationOnScreen(location)
        val now = location[1]
        // Example: pre 1200 and now 1800 give a difference of 600, which is more than 0, so the
        // dialog closes through Dialog.dismiss() and skips this class's keyboard hiding. An upward
        // move never closes it.
        if (pre < now && now - pre > dismissThreshold) {
            super.dismiss()
        }
    }

    final override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()
        val slop = ViewConfiguration.get(context).scaledWindowTouchSlop
        val out = window?.run {
            // Coordinates are relative to the window. With slop 16 and width 1080, x = 1100 counts
            // as outside but x = 1090 doesn't. A null window counts as outside.
            x < -slop || y < -slop || x > (decorView.width + slop) || y > (decorView.height + slop)
        }
            ?: true

        if (out) {
            onOutsideTouch()
        }
        return super.onTouchEvent(event)
    }


    final override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        window?.apply {
            // Removing the listener first keeps it from being registered twice across repeated
            // focus changes.
            decorView.removeOnLayoutChangeListener(this@KeyboardDismissDialog)
        }
        if (hasFocus && window != null) {
            window?.decorView?.apply {
                // Start watching for the window moving down once the layout has settled
                postDelayed({
                    window?.decorView?.let { decor ->
                        decor.getLocationOnScreen(location)
                        decor.addOnLayoutChangeListener(this@KeyboardDismissDialog)
                    }
                }, 100)
            }
        } else {
            val inputMethodWindowToken = (this as NoteDialog)?.binding?.acEtNote?.windowToken
            inputMethodManager.hideSoftInputFromWindow(inputMethodWindowToken, 0)
        }
    }

    abstract fun onOutsideTouch()

    companion object {
        const val DEFAULT_OFFSET = 0
    }
}
