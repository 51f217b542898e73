/*
 * Draws line chart data and adds a marker over each selected entry. In the data pass, drawDataSet
 * picks a drawing routine from the dataset's mode through RenderTypeMap, and the cubic routine
 * leaves its path, already converted to pixels, in cubicPath. drawExtras then reuses that path for
 * each selected point: it strokes a fading band of the line around the point, draws a vertically
 * fading bar, and finishes with a white ring and a colored dot colored by colorPicker. One shared
 * fillPaint serves every step, so each step sets the shader, style and color it needs and clears
 * the shader afterwards.
 */
package app.bmi

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader

import app.display.dpToPx

import app.chartcolor.BmiColorProvider as ColorPicker

import app.util.AppUtils

import app.util2.withAlpha

import app.view.ViewBindingUtils

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import kotlin.math.roundToInt

class LineHighlightRenderer(
    chart: LineChart,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
    val colorPicker: ColorPicker
) : LineChartRenderer(chart, animator, viewPortHandler) {

    val chart: LineChart = chart
    val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    /**
     * Resizes the oval icon drawable to 20 times the dp_1 dimension on each side, rounded; for
     * example a dp_1 of 2.5 px gives a 50 by 50 px icon.
     */
    init {
        val drawable = AppUtils.getAppContext().resources.getDrawable(R.drawable.icon_weight_oval)
        val iconSize: Number = 20
        val dimension = AppUtils.getAppContext().resources.getDimension(R.dimen.dp_1)
        val width = (iconSize.toFloat() * dimension).roundToInt()
        val dimension1 = AppUtils.getAppContext().resources.getDimension(R.dimen.dp_1)
        ViewBindingUtils.resize(drawable, width, (iconSize.toFloat() * dimension1).roundToInt())
    }

    /**
     * Marker sizes are converted from dp to pixels once, when the renderer is built.
     */
    val rectWidth: Int = AppUtils.getAppContext().dpToPx(30f)
    val gradientHeight: Int = AppUtils.getAppContext().dpToPx(100f)
    val clipWidth: Int = AppUtils.getAppContext().dpToPx(80f)
    val outerRadius: Int = AppUtils.getAppContext().dpToPx(7f)
    val innerRadius: Int = AppUtils.getAppContext().dpToPx(3f)

    override fun drawHighlighted(canvas: Canvas, cArr: Array<out Highlight>) {
        super.drawHighlighted(canvas, cArr)
    }

    /**
     * Runs after the base renderer's extras and relies on cubicPath still holding the pixel-space
     * path that drawCubicBezier built during the data pass.
     */
    override fun drawExtras(canvas: Canvas) {
        super.drawExtras(canvas)

        val animator = mChart

        val data = animator.getLineData()
        val savedTargetRef = chart.getHighlighted()

        if (savedTargetRef != null) {
            for (highlight in savedTargetRef) {
                // Highlights whose dataset is missing or has highlighting turned off are skipped.
                val dataSetAtTime = data.getDataSetByIndex(highlight.dataSetIndex) as ILineDataSet?
                if (dataSetAtTime == null || !dataSetAtTime.isHighlightEnabled) continue

                val e: Entry = dataSetAtTime.getEntryForXValue(highlight.x, highlight.y)
                val pixels = animator.getTransformer(dataSetAtTime.axisDependency)
                    .getPixelForValues(e.x, (1f) * e.y)
                // A point right of the content area ends the whole loop, so later highlights are
                // not drawn; a point left of it or outside the vertical bounds is only skipped.
                if (!mViewPortHandler.isInBoundsRight(pixels.x.toFloat())) return
                if (!mViewPortHandler.isInBoundsLeft(pixels.x.toFloat()) || !mViewPortHandler.isInBoundsY((pixels.y * 1f).toFloat())) continue

                val paint = fillPaint
                paint.color = colorPicker.getBmiColor(e)

                // The clip limits the stroke below to a strip clipWidth wide, centered on the
                // point and as tall as the chart; with clipWidth at 160 px and x at 200, only 120
                // to 280 is painted.
                canvas.save()
                val x = pixels.x.toInt()
                canvas.clipRect(
                    Rect(
                        x - clipWidth / 2,
                        0,
                        x + clipWidth / 2,
                        animator.height
                    )
                )

                // Horizontal gradient over the same strip with stop colors built by withAlpha at
                // factors 0, 0.5 and 0, so the line is strongest at the point and fades toward the
                // strip edges.
                paint.shader = android.graphics.LinearGradient(
                    pixels.x.toInt() - clipWidth / 2f,
                    animator.height / 2f,
                    pixels.x.toInt() + clipWidth / 2f,
                    animator.height / 2f,
                    intArrayOf(
                        withAlpha(0f, paint.color),
                        withAlpha(0.5f, paint.color),
                        withAlpha(0f, paint.color)
                    ),
                    floatArrayOf(0f, 0.5f, 1f),
                    Shader.TileMode.MIRROR
                )
                paint.style = Paint.Style.STROKE
                // The stroke width comes from the first dataset, whichever dataset the highlight
                // belongs to.
                paint.strokeWidth = (data.dataSets[0] as ILineDataSet).lineWidth
                canvas.drawPath(cubicPath, paint)
                paint.shader = null

                // Restoring drops the clip, so the bar and circles below are not limited to the
                // strip.
                canvas.restore()

                paint.style = Paint.Style.FILL
                val centerX = pixels.x.toFloat()
                val centerY = pixels.y.toFloat()

                // Vertical gradient over gradientHeight centered on the point, with factors 0, 0.3
                // and 0; the half height uses integer division, so 275 px gives 137 above and
                // below.
                paint.shader = android.graphics.LinearGradient(
                    centerX,
                    centerY - gradientHeight / 2,
                    centerX,
                    centerY + gradientHeight / 2,
                    intArrayOf(
                        withAlpha(0f, paint.color),
                        withAlpha(0.3f, paint.color),
                        withAlpha(0f, paint.color)
                    ),
                    floatArrayOf(0f, 0.5f, 1f),
                    Shader.TileMode.MIRROR
                )

                canvas.drawRect(
                    Rect(
                        pixels.x.toInt() - rectWidth / 2,
                        pixels.y.toInt() - gradientHeight / 2,
                        pixels.x.toInt() + rectWidth / 2,
                        pixels.y.toInt() + gradientHeight / 2
                    ),
                    paint
                )
                paint.shader = null

                // The white circle of outerRadius goes down first and the colored circle of
                // innerRadius on top, leaving a white ring around a colored dot.
                paint.color = Color.WHITE
                canvas.drawCircle(pixels.x.toFloat(), pixels.y.toFloat(), outerRadius.toFloat(), paint)
                paint.color = colorPicker.getBmiColor(e)
                canvas.drawCircle(pixels.x.toFloat(), pixels.y.toFloat(), innerRadius.toFloat(), paint)
            }
        }
    }

    /**
     * Builds a cubic path through the visible entries in value space, fills it if enabled, then
     * converts it to pixels and strokes it on the bitmap canvas; phaseY is fixed at 1, so the
     * vertical animation phase has no effect.
     */
    override fun drawCubicBezier(dataSet: ILineDataSet) {
        val trans = mChart.getTransformer(dataSet.axisDependency)
        val phaseY = 1f
        val bounds = mXBounds
        bounds.set(mChart, dataSet)
        var cubicIntensity = dataSet.cubicIntensity
        val path = cubicPath
        path.reset()
        // With a visible range of 0 the path stays empty.
        if (bounds.range >= 1) {
            // Starting at min + 1, prevPrev is the entry at min - 1 (clamped to 0) and current is
            // the entry at min, where the path begins.
            val firstIndex = bounds.min + 1
            var prevPrev: Entry? = dataSet.getEntryForIndex(Math.max(firstIndex - 2, 0))
            var current: Entry? = dataSet.getEntryForIndex(Math.max(firstIndex - 1, 0))
            if (current == null) return
            path.moveTo(current.x, current.y * phaseY)
            var previous: Entry = current
            // Reuses the entry fetched as "next" when the index did not move.
            var nextIndex = -1
            for (j in bounds.min + 1..bounds.range + bounds.min) {
                if (nextIndex != j) {
                    current = dataSet.getEntryForIndex(j)
                }
                // On the last entry nextIndex stays at j, so next equals current and the last
                // segment's second control point uses current minus previous.
                nextIndex = if (j + 1 < dataSet.entryCount) j + 1 else j
                val next = dataSet.getEntryForIndex(nextIndex)
                // First control point is previous + (current - prevPrev) * intensity, second is
                // current - (next - previous) * intensity; with intensity 0.2 and x values 0, 1,
                // 2, 3 for prevPrev, previous, current, next, the control x values are 1.4 and
                // 1.6.
                val prevDx = (current!!.x - prevPrev!!.x) * cubicIntensity
                val prevDy = (current.y - prevPrev.y) * cubicIntensity
                val currDx = (next.x - previous.x) * cubicIntensity
                val currDy = (next.y - previous.y) * cubicIntensity

                path.cubicTo(
                    previous.x + prevDx,
                    (previous.y + prevDy) * phaseY,
                    current.x - currDx,
                    (current.y - currDy) * phaseY,
                    current.x,
                    current.y * phaseY
                )
                // Shifting the window moves next into current, so the following iteration skips
                // the fetch when j equals nextIndex.
                prevPrev = previous
                previous = current
                current = next
            }
        }
        // The fill path is copied before pathValueToPixel converts the stroke path in place, so
        // drawCubicFill receives value-space coordinates.
        if (dataSet.isDrawFilledEnabled) {
            val fillPath = cubicFillPath
            fillPath.reset()
            fillPath.addPath(path)
            drawCubicFill(mBitmapCanvas, dataSet, fillPath, trans, mXBounds)
        }
        val renderPaint = mRenderPaint
        renderPaint.color = dataSet.color
        renderPaint.style = Paint.Style.STROKE
        // From here on cubicPath holds pixel coordinates, which drawExtras reuses.
        trans.pathValueToPixel(path)
        mBitmapCanvas.drawPath(path, renderPaint)
        renderPaint.pathEffect = null
    }

    /**
     * Empty datasets draw nothing; otherwise the stroke width is set and path effects cleared
     * before and after dispatch.
     */
    override fun drawDataSet(canvas: Canvas?, dataSet: ILineDataSet) {
        if (dataSet.entryCount < 1) return

        val renderPaint = mRenderPaint
        renderPaint.strokeWidth = dataSet.lineWidth
        dataSet.dashPathEffect

        renderPaint.pathEffect = null

        val mode = dataSet.mode
        // A null mode gives -1 and, like any unmapped index, falls to drawLinear; stepped mode (2)
        // also goes to drawLinear.
        val modeIndex = if (mode == null) -1 else RenderTypeMap.typeIndexMap[mode.ordinal]
        when (modeIndex) {
            1, 2 -> super.drawLinear(canvas, dataSet)
            3 -> drawCubicBezier(dataSet)
            4 -> super.drawHorizontalBezier(dataSet)
            else -> super.drawLinear(canvas, dataSet)
        }

        renderPaint.pathEffect = null
    }

    override fun drawHorizontalBezier(dataSet: ILineDataSet?) {
        super.drawHorizontalBezier(dataSet)
    }

    override fun drawLinear(canvas: Canvas?, dataSet: ILineDataSet?)
    { super.drawLinear(canvas, dataSet) }

    // Maps a line mode ordinal to its drawing branch (1, 2: linear, 3: cubic, 4: horizontal).
    object RenderTypeMap {
        /**
         * Indexed by Mode ordinal in declaration order LINEAR, STEPPED, CUBIC_BEZIER,
         * HORIZONTAL_BEZIER; any ordinal not set here reads 0 and takes the else branch.
         */
        val typeIndexMap: IntArray = IntArray(LineDataSet.Mode.values().size).also {
            it[0] = 1
            it[1] = 2
            it[2] = 3
            it[3] = 4
        }
    }
}
