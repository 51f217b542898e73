package app.tracker.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * The x axis of the BS chart: the date labels, plus a year label under the entry where the year changes. The weight
 * chart (WeightXAxisRenderer there) writes its month labels the same way.
 */
class LabeledXAxisRenderer(
    context: Context,
    private val chart: BarLineChartBase<*>,
    xAxis: XAxis,
    trans: Transformer,
    viewPortHandler: ViewPortHandler,
    private val isRtl: Boolean
) : XAxisRenderer(viewPortHandler, xAxis, trans) {
    /** The weight chart's argument order. */
    constructor(
        context: Context, isRtl: Boolean, viewPortHandler: ViewPortHandler, xAxis: XAxis, trans: Transformer,
        chart: BarLineChartBase<*>
    ) : this(context, chart, xAxis, trans, viewPortHandler, isRtl)

    val labels = ArrayList<XAxisLabel>()

    /** The BP chart's name for [labels]. */
    val axisLabels get() = labels

    /** The weight chart's name for [labels]. */
    val labelIcons get() = labels
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 11f * context.resources.displayMetrics.scaledDensity
    }

    override fun renderAxisLabels(c: Canvas) {
        super.renderAxisLabels(c)
        if (!mXAxis.isEnabled) return
        val y = mViewPortHandler.contentBottom() + mXAxis.yOffset + 2 * labelPaint.textSize
        for (label in labels) {
            val pts = floatArrayOf(label.position.toFloat(), 0f)
            mTrans.pointValuesToPixel(pts)
            if (!mViewPortHandler.isInBoundsX(pts[0])) continue
            labelPaint.color = label.color
            c.drawText(label.text, pts[0], y, labelPaint)
        }
    }
}
