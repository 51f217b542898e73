/*
 * Draws each bar as a fully rounded shape filled with a gradient in the record's stage colour, and
 * reports the highlighted bar's SyncRecord through a callback while drawing. Transforms use the
 * right or left axis depending on rightAligned. drawHighlighted only computes a highlight
 * rectangle and position. drawDataSet keeps lastHighlight across draws and invokes the listener
 * when it reaches the matching bar. Value labels are never drawn.
 */
package app.tracker.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import app.settings.SyncRecord
import androidx.core.content.res.ResourcesCompat
import chart.ChartValueUtils
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.YAxis.AxisDependency
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

internal class GradientBarRenderer(
    private val context: Context,
    private val rightAligned: Boolean,
    chart: BarChart,
    animator: ChartAnimator?,
    viewPortHandler: ViewPortHandler?,
    private val highlightListener: ((SyncRecord?) -> Unit)?
) : BarChartRenderer(chart, animator, viewPortHandler) {

    /**
     * Last highlight seen with a new x value and a non-negative stack index; it is kept between
     * draws so later draws can still match it against bars.
     */
    private var lastHighlight : Highlight? = null

    override fun drawHighlighted(canvas: Canvas, indices: Array<Highlight>) {
        val barData = mChart.barData
        if (indices.isEmpty()) return
        val axisDependency = if (rightAligned) AxisDependency.RIGHT else AxisDependency.LEFT
        // Only the first highlight is drawn
        val highlight = indices[0]
        val set = barData.getDataSetByIndex(highlight.dataSetIndex)
        val e = set.getEntryForXValue(highlight.x, highlight.y)

        if (!isInBoundsX(e, set)) return

        val vals = e.yVals
        // Needs at least two stacked values, because the highlight spans from the first value to
        // the sum of the first two; yVals [3, 5] gives a span from 3 to 8.
        if (vals != null && vals.isNotEmpty()) {
            val trans = mChart.getTransformer(axisDependency)
            val y1 = vals[0]
            val y2 = y1 + vals[1]
            prepareBarHighlight(e.x, y2, y1, barData.barWidth / 2f, trans)
            // Only records the computed mBarRect position on the highlight; nothing is painted on
            // the canvas here.
            setHighlightDrawPos(highlight, mBarRect)
        }
    }

    override fun drawDataSet(canvas: Canvas, dataSet: IBarDataSet, i: Int) {
        val axisDependency = if (rightAligned) AxisDependency.RIGHT else AxisDependency.LEFT
        val trans = mChart.getTransformer(axisDependency)

        val barBuffer = mBarBuffers ?: return
        val buffer = barBuffer[i]

        // Phases of 1 draw bars at full size, whatever the animator's progress.
        buffer.phaseX = 1f
        buffer.phaseY = 1f

        mChart.isInverted(if (rightAligned) AxisDependency.RIGHT else AxisDependency.LEFT)
        buffer.setInverted(false)
        val barWidth = mChart.barData.barWidth
        buffer.setBarWidth(barWidth)
        buffer.feed(dataSet)
        // From here on the buffer holds pixel coordinates, not chart values.
        trans.pointValuesToPixel(buffer.buffer)

        // Each bar takes 8 buffer slots; its left, top and right values start at slot 4
        val top = 1
        val right = 2
        var j = 4
        while (j < buffer.buffer.size) {
            // Bars lying wholly left of the viewport are skipped, and the first bar starting right
            // of it ends the loop, which relies on bars being ordered by x.
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[(j + right)])) {
                j += 8
                continue
            }
            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) break

            val left0 = buffer.buffer[j]
            val top0 = buffer.buffer[(j + top)]
            val right0 = buffer.buffer[(j + right)]
            // The content area's bottom is used instead of the bar's lower value, so every bar
            // reaches the chart floor.
            val bottom0 = mViewPortHandler.contentRect.bottom

            val data = (dataSet as BarDataSet)
            // Maps the slot back to an entry index: j of 4, 12 and 20 gives 0, 1 and 2.
            val index = (j / 8)
            val x = data.getEntryForIndex(index).yVals
            val entry : SyncRecord? = data.getEntryForIndex(index).data as SyncRecord?

            val barPaint = mRenderPaint
            // Both gradient ends take the same stage colour. When the entry has no SyncRecord, the
            // paint keeps whatever shader the previous bar set.
            entry?.let {
                val startColor = ResourcesCompat.getColor(context.resources, ChartValueUtils.getStage(it).colorRes(), null)
                val endColor =
                    ResourcesCompat.getColor(context.resources, ChartValueUtils.getStage(it).colorRes(), null)
                barPaint.shader = LinearGradient(
                    left0,
                    top0,
                    right0,
                    bottom0,
                    startColor, endColor,
                    Shader.TileMode.CLAMP
                )
            }

            val rect = RectF(left0, top0, right0, bottom0)
            // A radius of half the width makes both ends semicircular, so a 20 px wide bar gets 10
            // px corners.
            val rectW = rect.width() / 2;
            val corner : Float = rectW
            val path = Path().apply {
                addRoundRect(
                    rect,
                    floatArrayOf(corner, corner, corner, corner, corner, corner, corner, corner),
                    if (rightAligned) Path.Direction.CCW else Path.Direction.CW
                )
            }

            canvas.drawPath(path, barPaint)

            // Remember the chart's first highlight when it points to another x value
            val chartView = mChart as BarChart
            if (chartView.highlighted != null) {
                val highlighted = chartView.highlighted
                if (highlighted.isNotEmpty()) {
                    val highlight = chartView.highlighted[0]
                    // The stored highlight changes only when x differs from the stored one and the
                    // stack index is valid, so redraws of the same selection keep it.
                    if ((lastHighlight?.x ?: -1f) != highlight.x && highlight.stackIndex >= 0) {
                        lastHighlight = highlight
                    }
                }
            }

            val last = lastHighlight
            if (last != null) {
                val e = data.getEntryForXValue(last.x, last.y) as BarEntry?
                if (e == data.getEntryForIndex(index) && x != null && x.isNotEmpty()) {
                    highlightListener?.invoke(e?.data as SyncRecord?)
                }
            }
            j += 8
        }
    }

    /**
     * Left empty so no value text is drawn over the bars.
     */
    override fun drawValues(canvas: Canvas) {
    }
}
