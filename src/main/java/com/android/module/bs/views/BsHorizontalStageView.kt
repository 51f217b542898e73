/*
 * Draws a horizontal scale of four colored, slanted bars and places a small triangular marker
 * under the current segment. onMeasure turns the available width into start and end x pairs in
 * stageBounds and fixes the row height and the view height. onDraw reads those pairs, the stage
 * colors and stage to paint each segment. The rtl flag is read from the context at construction
 * and mirrors three things: the segment widths, the color order and the stage index. So setRtl has
 * to come before setStage and before the next layout for all three to agree.
 */
package com.android.module.bs.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import rtl.RtlUtils
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import models.BsStage as GifState

class BsHorizontalStageView(
    context: Context, attrs: AttributeSet?
) : View(context, attrs, 0) {

    private val density by lazy { context.resources.displayMetrics.density }
    private val stageCount = 4
    private val referenceWidth = 294f
    /**
     * Start and end x of each segment, stored as pairs: segment i uses indices 2i and 2i+1.
     * onMeasure fills them, so a draw before the first measure sees only zeros.
     */
    private val stageBounds = FloatArray(stageCount * 2)
    private val gapRatio = 0.01f
    private val colorRectHeightDp by lazy { 8f }
    private val renderPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private val markerPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private val skewMatrix = Matrix()
    /**
     * Index of the segment that gets the marker, already mirrored for RTL by setStage.
     */
    private var stage = 0
    private var contentWidth = 0
    private var rowHeight = 0f
    private var gapWidth = 0f
    private var offsetY = 0f
    private var trackHeight = 0f
    private val markerPath = Path()
    private val bottomSpacing = context.resources.getDimension(R.dimen.dp_6)
    private val markerWidth = context.resources.getDimension(R.dimen.dp_10)
    private val markerInset = context.resources.getDimension(R.dimen.dp_8)
    private val markerStrokeWidth = context.resources.getDimension(R.dimen.dp_3)
    private val capRect = RectF()
    private val horizontalMargin = context.resources.getDimension(R.dimen.dp_5)
    private val endCapWidth = context.resources.getDimension(R.dimen.dp_15)
    private var rtl = RtlUtils.isRtl(context)
    private val borderWidth by lazy { context.resources.displayMetrics.density.toInt() }

    init {
        skewMatrix.setSkew(-0.3f, 0f)
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        offsetY = 0f
        val states = GifState.values()
        // values() returns a fresh array, so reversing it leaves the enum untouched; it mirrors
        // the colors to match the widths reversed in onMeasure. The enum needs at least stageCount
        // entries.
        if (rtl) states.reverse()

        repeat(stageCount) { idx ->
            renderPaint.style = Paint.Style.FILL
            renderPaint.color = ResourcesCompat.getColor(context.resources, states[idx].colorRes(), null)

            val start = idx * 2
            val rect = RectF(
                stageBounds[start],
                offsetY,
                stageBounds[start + 1],
                offsetY + rowHeight
            )

            // Each stage bar is drawn slanted around its left edge
            canvas.save()
            // With pivot (rect.left, trackHeight), x' = x - 0.3·(y - trackHeight). The bottom edge
            // stays put and the top edge (y = 0) shifts right by 0.3·trackHeight, e.g. 4.95 px for
            // a 16.5 px row.
            skewMatrix.setSkew(-0.3f, 0f, rect.left, trackHeight)
            // setMatrix replaces the canvas matrix instead of concatenating it, and the
            // save/restore pair brings back the prior matrix, so the marker and caps are drawn
            // unskewed.
            canvas.setMatrix(skewMatrix)
            canvas.drawRoundRect(rect, rect.height() / 2f, rect.height() / 2f, renderPaint)
            skewMatrix.reset()
            canvas.restore()

            // The triangle takes this bar's color, is both filled and stroked, and points up at
            // the bar. Its apex sits markerInset above the view bottom and its base sits
            // markerStrokeWidth above it.
            if (idx == stage) {
                markerPath.reset()
                renderPaint.strokeWidth = markerStrokeWidth
                renderPaint.strokeJoin = Paint.Join.ROUND
                renderPaint.strokeCap = Paint.Cap.ROUND
                renderPaint.style = Paint.Style.FILL_AND_STROKE
                val cx = rect.centerX()
                markerPath.moveTo(cx, height.toFloat() - markerInset)
                markerPath.lineTo(cx - markerWidth / 2f, height.toFloat() - markerStrokeWidth)
                markerPath.lineTo(cx + markerWidth / 2f, height.toFloat() - markerStrokeWidth)
                markerPath.close()
                canvas.drawPath(markerPath, renderPaint)
                // Back to FILL so the caps below are not widened by the stroke.
                renderPaint.style = Paint.Style.FILL
            }

            // Straight caps so the outer ends line up with the view bounds
            val last = stageCount - 1
            when (idx) {
                0 -> {
                    // An unskewed rounded rect from the first bar's left (0) to endCapWidth, drawn
                    // over the slanted start so the track's left end is upright.
                    capRect.set(rect.left, rect.top, endCapWidth, rect.bottom)
                    canvas.drawRoundRect(capRect, trackHeight / 2f, trackHeight / 2f, renderPaint)
                }
                last -> {
                    // Pinned to the view's right edge rather than the computed end, so it also
                    // covers the width the segments leave unused.
                    capRect.set(width - endCapWidth, rect.top, width.toFloat(), rect.bottom)
                    canvas.drawRoundRect(capRect, trackHeight / 2f, trackHeight / 2f, renderPaint)
                }
            }
        }
        offsetY += rowHeight
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // When nothing has been measured yet, falls back to width minus 16 (the 8f constant as an
        // int, twice).
        contentWidth = measuredWidth.takeIf { it > 0 } ?: (width - colorRectHeightDp.toInt() * 2)

        // base = 49/294 · 0.97 ≈ 0.16167, and the fractions sum to 6·base = 0.97. Example: with
        // contentWidth 300 and a margin of 10, widths are 46.9, 93.8, 93.8, 46.9 with 3 px gaps,
        // giving bounds 0–46.9, 49.9–143.7, 146.7–240.5 and 243.5–290.4.
        val base = (49f / referenceWidth) * (1 - 3 * gapRatio)
        val stageFractions = floatArrayOf(base, 2 * base, 2 * base, base).apply { if (rtl) reverse() }
        val stageWidths = FloatArray(GifState.values().size)
        for (i in 0 until stageCount) stageWidths[i] = (contentWidth - horizontalMargin) * stageFractions[i]

        // The +0.5f pads the row: density 2 gives 16.5 px.
        rowHeight = colorRectHeightDp * density + 0.5f
        gapWidth = contentWidth * gapRatio
        var accumulated = 0f
        for (i in stageWidths.indices) {
            stageBounds[i * 2] = accumulated
            stageBounds[i * 2 + 1] = accumulated + stageWidths[i]
            accumulated += stageWidths[i] + gapWidth
        }
        trackHeight = rowHeight
        // The bar row plus room for the marker and bottom spacing, truncated to an int;
        // heightMeasureSpec is not consulted.
        val totalHeight = (rowHeight + markerInset + bottomSpacing).toInt()
        setMeasuredDimension(contentWidth, totalHeight)
    }

    fun getStage(): Int = stage

    fun setRtl(rtl: Boolean) { this.rtl = rtl }

    fun setStage(stage: Int) {
        // In RTL, setStage(0) stores 3, the rightmost slot, which after the reversal in onDraw
        // holds the first enum color. Values outside 0 until stageCount match no index, so no
        // marker is drawn. getStage returns this stored, mirrored value.
        this.stage = if (rtl) (stageCount - 1 - stage) else stage
        invalidate()
        requestLayout()
    }
}
