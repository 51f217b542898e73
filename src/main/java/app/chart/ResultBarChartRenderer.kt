/*
 * Draws each bar of a bar chart as a rounded path, replacing the library's default bar drawing
 * while reusing its buffers, transformers and paints. drawDataSet fills the matching bar buffer
 * from the data set and converts it to pixels. It then walks the buffer four floats per bar,
 * choosing each bar's color, bottom edge, shape and highlight background before painting it. The
 * bottom edge can come from customBarTops, matched to bars by position and mapped through the
 * Y-axis transformer for the current layout direction. The first highlighted entry is cached in
 * highlightedEntry so a full-height background can be drawn behind that bar.
 */
package app.chart

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import app.util.AppUtils2
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import heartrate.heartratemonitor.heartrateapp.heartratetracker.view.chart.ResultBarChart
import rtl.RtlUtils as RtlHelper

/**
 * When drawBars is false, drawDataSet draws no bar bodies, while drawValues still hands off to the
 * base renderer.
 */
class ResultBarChartRenderer(
    chart: ResultBarChart?,
    animator: ChartAnimator?,
    private val mViewPortHandler: ViewPortHandler?,
    private val drawBars: Boolean
) : BarChartRenderer(chart, animator, mViewPortHandler) {

    /**
     * Fixed at false, so every bar path is added with Path.Direction.CW.
     */
    private val clockwise = false
    /**
     * Cached first highlight; it is replaced only when the chart reports a highlight whose x
     * differs, and it keeps its previous value when the chart reports none.
     */
    var highlightedEntry: Highlight? = null
    /**
     * Per-bar values in axis units, matched to bars by their position; bars past the end of the
     * list keep the content area's bottom.
     */
    var customBarTops: List<Float>? = null
    /**
     * Reused for every bar and reset before each one, so no shape carries over between bars.
     */
    private val barPath = Path()

    override fun drawValues(c: Canvas) {
        // Skips the base implementation until at least one bar buffer exists.
        if (mBarBuffers.isNullOrEmpty()) {
            return
        }
        super.drawValues(c)
    }

    @Suppress( "NewApi")
    override fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {
        if (!drawBars) {
            return
        }
        if (mBarBuffers.isNullOrEmpty()) {
            return
        }

        val chart = mChart
        // Get the transformer for the correct axis.
        val trans = chart.getTransformer(dataSet.axisDependency)

        // Set the border properties.
        mBarBorderPaint.color = dataSet.barBorderColor
        mBarBorderPaint.strokeWidth = Utils.convertDpToPixel(dataSet.barBorderWidth)
        // A zero border width turns off the outline drawn after each bar.
        val drawBorder = dataSet.barBorderWidth > 0f

        // Initialize the animation phase values.
        val phaseX = 1f
        // Both phases are fixed at 1, so bars are always drawn at full size whatever the
        // animator's state.
        val phaseY = 1f

        // Prepare the data buffer for drawing.
        val buffer = mBarBuffers[index]
        // The buffer is filled with four floats per bar (left, top, right, bottom) in value units,
        // and inversion is forced off so the top edge stays on top.
        buffer.apply {
            this.phaseX = phaseX
            this.phaseY = phaseY
            chart.isInverted(dataSet.axisDependency)
            this.setInverted(false)
            this.setBarWidth(chart.barData.barWidth)
            this.feed(dataSet)
        }
        // Converts the whole buffer in place to pixel coordinates for this data set's axis.
        trans.pointValuesToPixel(buffer.buffer)

        // Use one color for all bars when the data set has a single color.
        val isSingleColor = dataSet.colors.size == 1
        if (isSingleColor) {
            mRenderPaint.color = dataSet.color
        }

        // Iterate through the bar buffer and draw each bar.

        for (j in buffer.buffer.indices step 4) {
            val left = buffer.buffer[j]
            val right = buffer.buffer[j + 2]

            // Bars are taken as ordered by x: bars wholly left of the viewport are skipped, and
            // the first bar that starts past the right edge ends the loop.
            if (!mViewPortHandler!!.isInBoundsLeft(right)) {
                continue
            }
            if (!mViewPortHandler.isInBoundsRight(left)) {
                break
            }

            if (!isSingleColor) {
                // j / 4 is the bar index, e.g. j = 8 is the third bar.
                mRenderPaint.color = dataSet.getColor(j / 4)
            }
            var bottom = mViewPortHandler.contentRect.bottom
            // Map the custom value of this bar to pixels and use it as the bottom edge
            if (!customBarTops.isNullOrEmpty() && customBarTops!!.size > j / 4) {
                // Both slots hold the value because the transformer reads y from the second slot
                // of the pair; the right axis is used in RTL layouts and the left one otherwise.
                val value = customBarTops!![j / 4]
                val yPlot = floatArrayOf(value, value)
                if (chart is ResultBarChart) {
                    val yTransformer = if (RtlHelper.isRtl()) {
                        chart.rendererRightYAxis.transformer
                    } else {
                        chart.rendererLeftYAxis.transformer
                    }
                    yTransformer.pointValuesToPixel(yPlot)
                }
                bottom = yPlot[1]
            }


            val gradient = dataSet.gradientColor
            if (gradient != null) {
                // The gradient runs from the bar's top-left corner to its right edge at the bottom
                // chosen above.
                mRenderPaint.shader = LinearGradient(
                    buffer.buffer[j],
                    buffer.buffer[j + 1],
                    buffer.buffer[j + 2],
                    bottom,
                    gradient.startColor,
                    gradient.endColor,
                    Shader.TileMode.CLAMP
                )
            }
            dataSet.gradientColors
            // setting custom radius to bars
            var left2 = buffer.buffer[j]
            var right2 = buffer.buffer[j + 2]
            if (chart is ResultBarChart) {
                // Passes the bar's pixel width to the chart, e.g. 120 − 100 = 20.
                chart.setMarkSize(right2 - left2)
            }
            val radius: Float =
                Utils.convertDpToPixel(6f)

            // For every data set after the first, the bar is inset 2dp per side and its bottom
            // becomes top plus the inset width, which makes a square; e.g. left 100, right 120 and
            // top 50 at 2px per dp give 104 to 116 and a bottom of 62.
            if (index > 0) {
                left2 += Utils.convertDpToPixel( 2f)
                right2 -= Utils.convertDpToPixel( 2f)
                bottom = buffer.buffer[j + 1] - left2 + right2
            }

            val rect = RectF(
                left2,
                buffer.buffer[j + 1],
                right2,
                bottom
            )

            var rx = radius
            var ry = radius
            // Radii of half the width turn that square into a circle, while the first data set
            // keeps 6dp corners.
            if (index > 0) {
                rx = rect.width() / 2f
                ry = rect.width() / 2f
            }

            barPath.reset()
            barPath.addRoundRect(
                rect,
                floatArrayOf(rx, ry, rx, ry, rx, ry, rx, ry), if (clockwise) Path.Direction.CCW else Path.Direction.CW
            )

            // Remember the first highlighted entry when it changes
            (chart as BarChart).highlighted?.let {
                if (it.isNotEmpty() && (highlightedEntry?.x ?: -1f) != it[0].x) {
                    highlightedEntry = it[0]
                }
            }
            // The data set must be a BarDataSet, or this cast throws.
            val barDataSet = dataSet as BarDataSet
            // Draw a background behind the highlighted bar
            if (highlightedEntry?.let {
                    barDataSet.getEntryForXValue(
                        it.x,
                        it.y
                    ) == barDataSet.getEntryForIndex(j / 4)
                } == true) {
                mBarBorderPaint.style = Paint.Style.FILL
                mBarBorderPaint.color = Color.parseColor(AppUtils2.text("", ""))
                // The background reaches half a bar width past each side and spans the full
                // content height; e.g. a 20px bar gets a 40px wide background.
                val selectedRect = RectF(
                    rect.left - rect.width() / 2,
                    mViewPortHandler?.contentRect?.top ?: rect.top,
                    rect.right + rect.width() / 2,
                    mViewPortHandler?.contentRect?.bottom ?: rect.bottom
                )

                // Drawn before the bar path so the bar stays on top of it.
                c.drawRoundRect(
                    selectedRect.left,
                    selectedRect.top,
                    selectedRect.right,
                    selectedRect.bottom,
                    0f,
                    0f,
                    mBarBorderPaint
                )
                // Puts the border paint back so the outline below and later bars use the data
                // set's border settings.
                mBarBorderPaint.style = Paint.Style.STROKE
                mBarBorderPaint.color = dataSet.barBorderColor
            }

            c.drawPath(barPath, mRenderPaint)

            // The outline uses the buffer's uninset edges and the bottom chosen above, not the
            // rounded path.
            if (drawBorder) {
                c.drawRect(
                    buffer.buffer[j],
                    buffer.buffer[j + 1],
                    buffer.buffer[j + 2],
                    bottom,
                    mBarBorderPaint
                )
            }
        }
    }
}
