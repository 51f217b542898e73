/*
 * Draws a line one density pixel thick in the measure_text colour along its bottom edge, on top of
 * its children. On inflation it gives its first child a ViewFocusListener built with this
 * container.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.bs.ViewFocusListener
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

/** A frame around an input, drawing an underline; its focus listeners hear the input's focus changes. */
class UnderLineEditTextContainer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    @JvmField
    val focusChangeListeners = ArrayList<View.OnFocusChangeListener>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.measure_text)
        strokeWidth = resources.displayMetrics.density
    }

    init {
        setWillNotDraw(false)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The listener is set after inflation so that the child already exists; only the first
        // child gets it, and a container with no child is left as it is.
        getChildAt(0)?.onFocusChangeListener = ViewFocusListener(this, 1)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // The line sits one stroke width above the bottom: at density 2 and height 100 it is drawn
        // at y 98.
        val y = height - paint.strokeWidth
        canvas.drawLine(0f, y, width.toFloat(), y, paint)
    }

    companion object {
        @JvmField
        val DEFAULT_INDEX = 0
    }
}
