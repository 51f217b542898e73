/*
 * Draws a stacked bar chart in which each bar is colored from its two stacked values and drawn as
 * a rounded rectangle, replacing the library's default bar and value drawing. drawHighlighted only
 * records where the highlight sits. drawDataSet, run for each data set, feeds the bar buffer,
 * converts it to pixels and paints each visible bar. For the bar matching the remembered highlight
 * it also draws the two value labels and passes that bar's record to the click listener. The
 * lastHighlight field carries the selection from one draw pass to the next, and the lazy
 * dimensions are read from the context on first use.
 */
package chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import androidx.core.content.res.ResourcesCompat
import app.bp.viewmodel.BloodPressureStage
import app.bp.viewmodel.HealthRecord
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.buffer.BarBuffer
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.YAxis.AxisDependency
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import app.util.AppUtils2

/**
 * rightAligned picks the right Y axis transformer for both highlighting and drawing, and also sets
 * the winding direction of each rounded bar path.
 */
class BarValueRenderer(
    val context: Context,
    private val rightAligned: Boolean,
    chart: BarChart,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
    private val clickListener: ClickListenerForwarder
) : BarChartRenderer(chart, animator, viewPortHandler) {
    /**
     * Gap in pixels, from dp_6, between a label and the bar edge it sits against.
     */
    private val spacing by lazy<Float>(Dp6Supplier(this))
    /**
     * One Rect per renderer, reused by getTextBounds on each labelled bar.
     */
    private val textRect by lazy<Rect>(RectSupplier)
    /**
     * Extra height, from dp_10, that a bar needs beyond two text heights before both labels fit
     * inside it.
     */
    private val labelPadding by lazy<Float>(LabelPaddingSupplier(this))

    init {
        AppUtils2.decode("", "")
        AppUtils2.decode("", "")
    }

    private val radius by lazy<Float>(Dp10Supplier(this))

    /**
     * The bar's span runs from vals[0] to vals[0] + vals[1], so an entry needs at least two
     * stacked values. Only the first highlight is used, and nothing is painted here: the method
     * just sets mBarRect and the highlight draw position.
     */
    override fun drawHighlighted(canvas: Canvas, indices: Array<Highlight>) {
        val barData: BarData = mChart.barData
        if (indices.isEmpty()) return
        val highlight = indices[0]

        val barDataSet: IBarDataSet = barData.getDataSetByIndex(highlight.dataSetIndex)

        val entry = barDataSet.getEntryForXValue(highlight.x, highlight.y)
        // An entry outside the visible X range leaves the highlight position unchanged.
        if (!isInBoundsX(entry, barDataSet)) return

        val vals: FloatArray = entry.yVals ?: return
        if (vals.isEmpty()) return

        val dependency = if (rightAligned) AxisDependency.RIGHT else AxisDependency.LEFT

        val trans: Transformer = mChart.getTransformer(dependency)

        // calculate the correct y-position
        val y = vals[0]
        val y1 = y + vals[1]

        val barWidthHalf: Float = barData.barWidth / 2f

        prepareBarHighlight(entry.x, y1, y, barWidthHalf, trans)

        setHighlightDrawPos(highlight, mBarRect)
    }

    /**
     * Left empty so the library draws no value labels; labels for the selected bar come from
     * drawDataSet instead.
     */
    override fun drawValues(canvas: Canvas) {}

    override fun drawDataSet(canvas: Canvas, dataSet: IBarDataSet, index: Int) {
        val dependency = if (rightAligned) AxisDependency.RIGHT else AxisDependency.LEFT
        val trans: Transformer = mChart.getTransformer(dependency)
        val buffers = mBarBuffers ?: return
        buffers[index].let { buffer: BarBuffer ->
            buffer.phaseX = 1.0f
            buffer.phaseY = 1.0f
            mChart.isInverted(dependency).let {
                // Bars are always fed as not inverted, whatever the axis reports.
                buffer.setInverted(false)
                buffer.setBarWidth(mChart.barData.barWidth.toFloat())
                buffer.feed(dataSet)
                // Converts the fed values to screen pixels in place, so the loop below reads pixel
                // coordinates.
                trans.pointValuesToPixel(buffer.buffer)

                val barDataSet = dataSet as BarDataSet

                // each entry takes eight buffer values; the rectangle starting at offset 4 is drawn
                for (i in 4..buffer.buffer.lastIndex step 8) {
                    val leftPosition = buffer.buffer[i]
                    val topPosition = buffer.buffer[i + 1]
                    val rightPosition = buffer.buffer[i + 2]
                    val bottomPosition = buffer.buffer[i + 3]

                    // Bars ending left of the viewport are skipped, and the first bar starting
                    // past its right edge ends the loop.
                    if (!mViewPortHandler.isInBoundsLeft(rightPosition)) continue
                    if (!mViewPortHandler.isInBoundsRight(leftPosition)) break
                    // i / 8 maps the offset back to its entry: offset 4 is entry 0, offset 12 is
                    // entry 1 and offset 20 is entry 2.
                    val entry: BarEntry = barDataSet.getEntryForIndex(i / 8)
                    val vals: FloatArray? = entry.yVals

                    val left = leftPosition
                    val top = topPosition
                    val right = rightPosition
                    val bottom = bottomPosition
                    val startColor: Int
                    val endColor: Int
                    // Entries without stacked values are painted white; otherwise the color comes
                    // from the value pair, e.g. vals [80, 40] gives higher 120 and lower 80.
                    if (vals != null && vals.isNotEmpty()) {
                        val offset: Float = vals[0]
                        val higher = (offset + vals[1]).toInt()
                        val lower = offset.toInt()
                        startColor = BloodPressureStage.getColor(higher, lower, context)
                        endColor = BloodPressureStage.getColor(higher, lower, context)
                    } else {
                        startColor = Color.WHITE
                        endColor = Color.WHITE
                    }

                    // The start and end colors are the same, so the gradient fills the bar with a
                    // single color.
                    mRenderPaint.shader = LinearGradient(left, top, right, bottom, startColor, endColor, Shader.TileMode.CLAMP)

                    val rect = RectF(left, top, right, bottom)
                    // All eight radii use dp_7, so every corner is rounded the same.
                    val dimension = context.resources.getDimension(R.dimen.dp_7)
                    val path = Path()
                    path.addRoundRect(
                        rect,
                        floatArrayOf(dimension, dimension, dimension, dimension, dimension, dimension, dimension, dimension),
                        if (rightAligned) Path.Direction.CCW else Path.Direction.CW
                    )
                    canvas.drawPath(path, mRenderPaint)

                    AppUtils2.decode("", "")
                    val chart = mChart as BarChart
                    // A new chart highlight replaces lastHighlight only when its x differs. When
                    // the chart has no highlight, the previous one is kept, so the labels stay on
                    // the last selected bar.
                    if (chart.highlighted != null) {
                        val highlighted = chart.highlighted
                        if (highlighted.isNotEmpty()) {
                            val highlight = chart.highlighted[0]
                            if ((lastHighlight?.x ?: -1f) != highlight.x) {
                                lastHighlight = highlight
                            }
                        }
                    }

                    val current = lastHighlight
                    if (current != null) {
                        val highlightedEntry: BarEntry? = barDataSet.getEntryForXValue(current.x, current.y)
                        // Only the bar whose entry matches the remembered highlight gets labels
                        // and triggers the listener.
                        if (highlightedEntry == barDataSet.getEntryForIndex(i / 8) && vals != null && vals.isNotEmpty()) {
                            mValuePaint.color = Color.WHITE; mValuePaint.textSize = context.resources.getDimension(R.dimen.sp_11); mValuePaint.typeface = ResourcesCompat.getFont(context, R.font.font_regular)
                            // text is the upper total vals[0] + vals[1] and textTwo is the lower
                            // value vals[0], each truncated to a whole number: [80.6, 40.2] gives
                            // "120" and "80".
                            val text = (vals[0] + vals[1]).toInt().toString(); val textTwo = vals[0].toInt().toString()

                            mValuePaint.getTextBounds(text, 0, text.length, textRect)

                            // Both labels fit inside when the bar is taller than two text heights
                            // plus labelPadding and two spacings. With 30 px text, 30 px padding
                            // and 18 px spacing, the bar must exceed 126 px.
                            if (rect.height() > (textRect.height() * 2) + labelPadding + (2 * spacing)) {
                                mValuePaint.color = Color.WHITE
                                // The upper value sits just below the bar top and the lower one
                                // just above the bar bottom, both white and centred horizontally
                                // on the bar.
                                canvas.drawText(
                                    text, 0, text.length,
                                    (rect.left + rect.right) / 2, rect.top + spacing + textRect.height(),
                                    mValuePaint
                                )
                                canvas.drawText(
                                    textTwo, 0, textTwo.length,
                                    (rect.left + rect.right) / 2, rect.bottom - spacing, mValuePaint
                                )
                            } else {
                                // Short bars get dark labels outside the bar, starting with the
                                // upper value above the bar top.
                                mValuePaint.color = ResourcesCompat.getColor(context.resources, R.color.text_202F42, null)
                                canvas.drawText(
                                    text, 0, text.length,
                                    (rect.left + rect.right) / 2, rect.top - spacing,
                                    mValuePaint
                                )
                                // The lower value goes below the bar only when the gap down to the
                                // content area's bottom can hold one text height plus two
                                // spacings.
                                if (mViewPortHandler.contentRect.bottom - rect.bottom > textRect.height() + (2 * spacing)) {
                                    canvas.drawText(
                                        textTwo, 0, textTwo.length,
                                        (rect.left + rect.right) / 2, rect.bottom + spacing + textRect.height(),
                                        mValuePaint
                                    )
                                }
                            }

                            // This runs on each draw pass that paints the highlighted bar, so the
                            // listener can receive the same record many times. The entry's data
                            // must be a HealthRecord or null, since the cast throws otherwise.
                            clickListener.invoke(highlightedEntry?.data as HealthRecord?)
                        }
                    }
                }
            }
        }
    }

    /**
     * Remembered highlight that outlives the chart's own selection between draw passes; it stays
     * null until the first highlight appears.
     */
    private var lastHighlight: Highlight? = null
}
