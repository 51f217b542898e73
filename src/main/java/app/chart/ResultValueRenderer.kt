/*
 * Draws X-axis labels and gives a separate color to the label that matches the chart's first
 * highlighted x. Axis entries are laid out as x and y pairs, converted to pixels, and only labels
 * inside the viewport's horizontal bounds are drawn.
 */
package app.chart

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import app.util.AppUtils2
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler
import heartrate.heartratemonitor.heartrateapp.heartratetracker.view.chart.ResultBarChart

class ResultValueRenderer(
    context: Context,
    private val chart: ResultBarChart,
    viewPortHandler: ViewPortHandler,
    xAxis: XAxis,
    trans: Transformer
) : XAxisRenderer(viewPortHandler, xAxis, trans) {

    private val barColor: Int
    private val xAxisHighlightColor: Int
    /**
     * When false, every label uses barColor.
     */
    var isXAxisHighlightEnable = true

    init {
        AppUtils2.text("", "")
        barColor = Color.parseColor(AppUtils2.text("", ""))
        xAxisHighlightColor = Color.parseColor(AppUtils2.text("", ""))
    }

    @SuppressLint("DefaultLocale", "ResourceType")
    override fun drawLabels(
        c: Canvas?,
        mXOffsetDistance: Float,
        pts: MPPointF?
    ) {
        val mXAxis: XAxis? = mXAxis
        val mRange = mXAxis!!.mEntryCount * 2
        // Even slots hold each entry's x value; odd slots stay 0 because only x is used.
        val positions = FloatArray(mRange)

        for (i in 0 until mRange step 2) {
            positions[i] = mXAxis.mEntries[i / 2]
        }


        // With no highlight, -1 is used, so the check below yields -2 and matches no label.
        val highlightedXValue: Float = if (chart.highlighted?.isNotEmpty() == true)
            chart.highlighted?.get(0)!!.x
        else
            -1f



        mTrans.pointValuesToPixel(positions)

        for (i in positions.indices step 2) {

            val x = positions[i]

            if (mViewPortHandler.isInBoundsX(x)) {
                val label = mXAxis.valueFormatter.getFormattedValue(mXAxis.mEntries[i / 2])

                // Label index i / 2 is highlighted when it equals the highlighted x minus one,
                // truncated to an integer; e.g. x = 3 highlights the third label (index 2).
                if ((highlightedXValue - 1).toInt() == (i / 2) && isXAxisHighlightEnable) {
                    mAxisLabelPaint.color = xAxisHighlightColor
                } else {
                    mAxisLabelPaint.color = barColor
                }
                drawLabel(
                    c!!, label!!, x, mXOffsetDistance,
                    pts, mXAxis.labelRotationAngle
                )
            }
        }
    }
}
