package app.tracker.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import app.settings.SyncRecord
import charts.ChartValueUtils
import z6.j_2

internal class GradientBarRenderer(
    private val context: Context,
    private val rightAligned: Boolean,
    chart: y6.a_2,
    animator: w6.a_2?,
    viewPortHandler: j7.h_2?,
    private val highlightListener: ((SyncRecord?) -> Unit)?
) : i7.b_2(chart, animator, viewPortHandler) {

    private var lastHighlight : c7.c_2? = null

    override fun e(canvas: Canvas, indices: Array<c7.c_2>) {
        val barData = h.barData
        if (indices.isEmpty()) return
        val axisDependency = if (rightAligned) j_2.a_2.RIGHT else j_2.a_2.LEFT
        // Only the first highlight is drawn
        val highlight = indices[0]
        val set = barData.d(highlight.f)
        val e = set.r(highlight.a, highlight.b)

        if (!l(e, set)) return

        val vals = e.d
        if (vals != null && vals.isNotEmpty()) {
            val trans = h.e(axisDependency)
            val y1 = vals[0]
            val y2 = y1 + vals[1]
            p(e.c, y2, y1, barData.j / 2f, trans)
            q(highlight, i)
        }
    }

    override fun n(canvas: Canvas, dataSet: e7.a_2, i: Int) {
        val axisDependency = if (rightAligned) j_2.a_2.RIGHT else j_2.a_2.LEFT
        val trans = h.e(axisDependency)

        val barBuffer = j ?: return
        val buffer = barBuffer[i]

        buffer.c = 1f
        buffer.d = 1f

        h.a(if (rightAligned) j_2.a_2.RIGHT else j_2.a_2.LEFT)
        buffer.f = false
        val barWidth = h.barData.j
        buffer.g = barWidth
        buffer.b(dataSet)
        trans.f(buffer.b)

        // Each bar takes 8 buffer slots; its left, top and right values start at slot 4
        val top = 1
        val right = 2
        var j = 4
        while (j < buffer.b.size) {
            if (!(b_4 as j7.h_2).f(buffer.b[(j + right)])) {
                j += 8
                continue
            }
            if (!(b_4 as j7.h_2).g(buffer.b[j])) break

            val left0 = buffer.b[j]
            val top0 = buffer.b[(j + top)]
            val right0 = buffer.b[(j + right)]
            val bottom0 = (b_4 as j7.h_2).b.bottom

            val data = (dataSet as a7.b_2)
            val index = (j / 8)
            val x = data.L(index).d
            val entry : SyncRecord? = data.L(index).b as SyncRecord?

            val barPaint = d
            entry?.let {
                val startColor = k0.f_2.b_2.a(context.resources, ChartValueUtils.styleOf(it).colorRes(), null)
                val endColor =
                    k0.f_2.b_2.a(context.resources, ChartValueUtils.styleOf(it).colorRes(), null)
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
            val chartView = h as y6.a_2
            if (chartView.highlighted != null) {
                val highlighted = chartView.highlighted
                if (highlighted.isNotEmpty()) {
                    val highlight = chartView.highlighted[0]
                    if ((lastHighlight?.a ?: -1f) != highlight.a && highlight.g >= 0) {
                        lastHighlight = highlight
                    }
                }
            }

            val last = lastHighlight
            if (last != null) {
                val e = data.r(last.a, last.b) as a7.c_2?
                if (e == data.L(index) && x != null && x.isNotEmpty()) {
                    highlightListener?.invoke(e?.b as SyncRecord?)
                }
            }
            j += 8
        }
    }

    override fun g(canvas: Canvas) {
    }
}
