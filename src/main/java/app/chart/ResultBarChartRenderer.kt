package app.chart

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import app.util.AppUtils2
import heartrate.heartratemonitor.heartrateapp.heartratetracker.view.chart.ResultBarChart
import tj.RtlHelper

class ResultBarChartRenderer(
    chart: ResultBarChart?,
    animator: w6.a_2?,
    private val mViewPortHandler: j7.h_2?,
    private val drawBars: Boolean
) : i7.b_2(chart, animator, mViewPortHandler) {

    private val clockwise = false
    var highlightedEntry: c7.c_2? = null
    var customBarTops: List<Float>? = null
    private val barPath = Path()

    override fun g(c: Canvas) {
        if (j.isNullOrEmpty()) {
            return
        }
        super.g(c)
    }

    @Suppress( "NewApi")
    override fun n(c: Canvas, dataSet: e7.a_2, index: Int) {
        if (!drawBars) {
            return
        }
        if (j.isNullOrEmpty()) {
            return
        }

        val chart = h
        // Get the transformer for the correct axis.
        val trans = chart.e(dataSet.u0())

        // Set the border properties.
        l.color = dataSet.p()
        l.strokeWidth = j7.g_2.c(dataSet.w())
        val drawBorder = dataSet.w() > 0f

        // Initialize the animation phase values.
        val phaseX = 1f
        val phaseY = 1f

        // Prepare the data buffer for drawing.
        val buffer = j[index]
        buffer.apply {
            this.c = phaseX
            this.d = phaseY
            chart.a(dataSet.u0())
            this.f = false
            this.g = chart.barData.j
            this.b(dataSet)
        }
        trans.f(buffer.b)

        // Use one color for all bars when the data set has a single color.
        val isSingleColor = dataSet.d0().size == 1
        if (isSingleColor) {
            d.color = dataSet.x0()
        }

        // Iterate through the bar buffer and draw each bar.

        for (j in buffer.b.indices step 4) {
            val left = buffer.b[j]
            val right = buffer.b[j + 2]

            if (!(b as j7.h_2).f(right)) {
                continue
            }
            if (!(b as j7.h_2).g(left)) {
                break
            }

            if (!isSingleColor) {
                d.color = dataSet.Q(j / 4)
            }
            var bottom = (b as j7.h_2).b.bottom
            // Map the custom value of this bar to pixels and use it as the bottom edge
            if (!customBarTops.isNullOrEmpty() && customBarTops!!.size > j / 4) {
                val value = customBarTops!![j / 4]
                val yPlot = floatArrayOf(value, value)
                if (chart is ResultBarChart) {
                    val yTransformer = if (RtlHelper.isRtl()) {
                        chart.rendererRightYAxis.d
                    } else {
                        chart.rendererLeftYAxis.d
                    }
                    yTransformer.f(yPlot)
                }
                bottom = yPlot[1]
            }


            val gradient = dataSet.D()
            if (gradient != null) {
                d.shader = LinearGradient(
                    buffer.b[j],
                    buffer.b[j + 1],
                    buffer.b[j + 2],
                    bottom,
                    gradient.a,
                    gradient.b,
                    Shader.TileMode.CLAMP
                )
            }
            dataSet.k0()
            // setting custom radius to bars
            var left2 = buffer.b[j]
            var right2 = buffer.b[j + 2]
            if (chart is ResultBarChart) {
                chart.setMarkSize(right2 - left2)
            }
            val radius: Float =
                j7.g_2.c(6f)

            if (index > 0) {
                left2 += j7.g_2.c( 2f)
                right2 -= j7.g_2.c( 2f)
                bottom = buffer.b[j + 1] - left2 + right2
            }

            val rect = RectF(
                left2,
                buffer.b[j + 1],
                right2,
                bottom
            )

            var rx = radius
            var ry = radius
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
            (chart as y6.a_2).highlighted?.let {
                if (it.isNotEmpty() && (highlightedEntry?.a ?: -1f) != it[0].a) {
                    highlightedEntry = it[0]
                }
            }
            val barDataSet = dataSet as a7.b_2
            // Draw a background behind the highlighted bar
            if (highlightedEntry?.let {
                    barDataSet.r(
                        it.a,
                        it.b
                    ) == barDataSet.L(j / 4)
                } == true) {
                l.style = Paint.Style.FILL
                l.color = Color.parseColor(AppUtils2.text("", ""))
                val selectedRect = RectF(
                    rect.left - rect.width() / 2,
                    mViewPortHandler?.b?.top ?: rect.top,
                    rect.right + rect.width() / 2,
                    mViewPortHandler?.b?.bottom ?: rect.bottom
                )

                c.drawRoundRect(
                    selectedRect.left,
                    selectedRect.top,
                    selectedRect.right,
                    selectedRect.bottom,
                    0f,
                    0f,
                    l
                )
            }

            c.drawPath(barPath, d)

            if (drawBorder) {
                c.drawRect(
                    buffer.b[j],
                    buffer.b[j + 1],
                    buffer.b[j + 2],
                    bottom,
                    l
                )
            }
        }
    }
}
