/*
 * Draws a scale in its lower half, with one coloured rectangle per slice, each as wide as its
 * share of the summed weights. A dark triangle in the upper half has its tip at the fraction that
 * valuePosition returns, scaled by the width. The fields are plain, so a change shows only after a
 * redraw.
 */
package com.android.module.framework.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import app.model.BmiRangeItem

/**
 * BMI scale: one coloured segment per range item ([slices]) with the widths given by [weights], and a
 * pointer above the segment holding [value], clamped to [minValue]..[maxValue].
 */
class SliceView2(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    @JvmField var slices: List<BmiRangeItem> = emptyList()
    @JvmField var weights: List<Float> = emptyList()
    @JvmField var minValue = 0f
    @JvmField var maxValue = 0f
    @JvmField var value = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val pointer = Path()

    /** x of [value] in 0..1 of the width: inside its own segment, proportionally to the segment's range. */
    fun valuePosition(): Float {
        // Only the first slices.size weights count, and a missing weight counts as 0. If they sum
        // to zero, as with no slices, the pointer sits at the left edge.
        val total = weights.take(slices.size).sum().takeIf { it > 0f } ?: return 0f
        var start = 0f
        slices.forEachIndexed { i, slice ->
            val width = weights.getOrElse(i) { 0f } / total
            val low = if (i == 0) minValue else slice.min
            val high = if (i == slices.size - 1) maxValue else slice.max
            // Takes the first slice whose upper bound reaches value, else the last slice. Example:
            // two equal weights, minValue 10, first max 18.5, maxValue 40 and value 25 skip the
            // first slice and give 0.5 + 0.5 × 6.5 / 21.5, about 0.65.
            if (value <= high || i == slices.size - 1) {
                val part = if (high > low) ((value - low) / (high - low)).coerceIn(0f, 1f) else 0f
                return start + width * part
            }
            start += width
        }
        return start
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (slices.isEmpty()) return
        val total = weights.take(slices.size).sum().takeIf { it > 0f } ?: return
        // The triangle is as tall as the top half and just as wide at its base, so its tip touches
        // the bar's top edge.
        val barTop = height * 0.5f
        var x = 0f
        slices.forEachIndexed { i, slice ->
            val segmentWidth = width * weights.getOrElse(i) { 0f } / total
            paint.color = slice.color
            canvas.drawRect(x, barTop, x + segmentWidth, height.toFloat(), paint)
            x += segmentWidth
        }
        val pointerX = width * valuePosition()
        pointer.reset()
        pointer.moveTo(pointerX - barTop / 2, 0f)
        pointer.lineTo(pointerX + barTop / 2, 0f)
        pointer.lineTo(pointerX, barTop)
        pointer.close()
        paint.color = Color.DKGRAY
        canvas.drawPath(pointer, paint)
    }
}
