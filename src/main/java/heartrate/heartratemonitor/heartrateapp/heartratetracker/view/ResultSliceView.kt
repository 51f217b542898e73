/*
 * Draws nothing until setSlices supplies colours; each call replaces both the colours and the
 * current index and redraws through invalidate.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** The result's zone scale: one coloured slice per zone, the current zone drawn full height. */
class ResultSliceView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var colors = IntArray(0)
    private var current = -1

    fun setSlices(colors: IntArray, current: Int) {
        this.colors = colors
        this.current = current
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (colors.isEmpty()) return
        // Slices share the width equally, so 300 px over 5 colours gives 60 px each, drawn 2 px
        // short of their right edge to leave a gap.
        val sliceWidth = width.toFloat() / colors.size
        colors.forEachIndexed { index, color ->
            paint.color = color
            // Only the slice at current starts at the top; the rest start a third of the way down,
            // so a current of -1 leaves every slice short.
            val top = if (index == current) 0f else height / 3f
            canvas.drawRect(index * sliceWidth, top, (index + 1) * sliceWidth - 2f, height.toFloat(), paint)
        }
    }
}
