/*
 * Draws a rounded highlight band across the middle of the picker beneath the standard content,
 * behind the selected row.
 */
package com.android.module.framework.view.picker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

class TrackerNumberPickerView(context: Context, attrs: AttributeSet?) : NumberPickerView(context, attrs, 0) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Half the band's height, measured above and below the vertical centre.
     */
    private val highlightInset: Int = resources.getDimension(R.dimen.dp_28).toInt()
    private val cornerRadius: Int = resources.getDimension(R.dimen.dp_10).toInt()

    init {
        paint.color = Color.parseColor("#FFF5F8FC")
    }

    /**
     * The band is painted before super.onDraw so the picker's text renders on top of it; it spans
     * the full width and twice dp_28 in height, with dp_10 corners.
     */
    override fun onDraw(canvas: Canvas) {
        val top = height / 2f - highlightInset
        val bottom = height / 2f + highlightInset
        canvas.drawRoundRect(0f, top, width.toFloat(), bottom, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
        super.onDraw(canvas)
    }
}
