package app.bmi

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader

import app.common.CrashReporter

import app.support.EnumUtils

import app.util.AppUtils

import app.util2.ColorUtils

import app.view.ViewBindingUtils

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

class LineHighlightRenderer(
    chart: y6.d_2,
    animator: w6.a_2,
    viewPortHandler: j7.h_2,
    val colorPicker: ColorPicker
) : i7.f_2(chart, animator, viewPortHandler) {

    val chart: y6.d_2 = chart
    val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    init {
        val drawable = AppUtils.getAppContext().resources.getDrawable(R.drawable.icon_weight_oval)
        val iconSize: Number = 20
        val dimension = AppUtils.getAppContext().resources.getDimension(R.dimen.dp_1)
        val width = AppUtils.roundToInt(iconSize.toFloat() * dimension)
        val dimension1 = AppUtils.getAppContext().resources.getDimension(R.dimen.dp_1)
        ViewBindingUtils.resize(drawable, width, AppUtils.roundToInt(iconSize.toFloat() * dimension1))
    }

    val rectWidth: Int = CrashReporter.dpToPx(AppUtils.getAppContext(), 30f)
    val gradientHeight: Int = CrashReporter.dpToPx(AppUtils.getAppContext(), 100f)
    val clipWidth: Int = CrashReporter.dpToPx(AppUtils.getAppContext(), 80f)
    val outerRadius: Int = CrashReporter.dpToPx(AppUtils.getAppContext(), 7f)
    val innerRadius: Int = CrashReporter.dpToPx(AppUtils.getAppContext(), 3f)

    override fun e(canvas: Canvas, cArr: Array<out c7.c_2>) {
        super.e(canvas, cArr)
    }

    override fun p(canvas: Canvas) {
        super.p(canvas)

        val animator = i

        val data = animator.getLineData()
        val savedTargetRef = chart.getHighlighted()

        if (savedTargetRef != null) {
            for (highlight in savedTargetRef) {
                val dataSetAtTime = data.d(highlight.f) as e7.e?
                if (dataSetAtTime == null || !dataSetAtTime.z0()) continue

                val e: a7.k_2 = dataSetAtTime.r(highlight.a, highlight.b)
                val pixels = animator.e(dataSetAtTime.u0())
                    .a(e.c(), (1f) * e.a())
                if (!(b_4 as j7.h_2).g(pixels.b.toFloat())) return
                if (!(b_4 as j7.h_2).f(pixels.b.toFloat()) || !(b_4 as j7.h_2).j((pixels.c * 1f).toFloat())) continue

                val paint = fillPaint
                paint.color = colorPicker.pickColor(e)

                canvas.save()
                val x = pixels.b.toInt()
                canvas.clipRect(
                    Rect(
                        x - clipWidth / 2,
                        0,
                        x + clipWidth / 2,
                        animator.height
                    )
                )

                paint.shader = android.graphics.LinearGradient(
                    pixels.b.toInt() - clipWidth / 2f,
                    animator.height / 2f,
                    pixels.b.toInt() + clipWidth / 2f,
                    animator.height / 2f,
                    intArrayOf(
                        ColorUtils.withAlpha(0f, paint.color),
                        ColorUtils.withAlpha(0.5f, paint.color),
                        ColorUtils.withAlpha(0f, paint.color)
                    ),
                    floatArrayOf(0f, 0.5f, 1f),
                    Shader.TileMode.MIRROR
                )
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = (data.i[0] as e7.e).o()
                canvas.drawPath(n, paint)
                paint.shader = null

                canvas.restore()

                paint.style = Paint.Style.FILL
                val centerX = pixels.b.toFloat()
                val centerY = pixels.c.toFloat()

                paint.shader = android.graphics.LinearGradient(
                    centerX,
                    centerY - gradientHeight / 2,
                    centerX,
                    centerY + gradientHeight / 2,
                    intArrayOf(
                        ColorUtils.withAlpha(0f, paint.color),
                        ColorUtils.withAlpha(0.3f, paint.color),
                        ColorUtils.withAlpha(0f, paint.color)
                    ),
                    floatArrayOf(0f, 0.5f, 1f),
                    Shader.TileMode.MIRROR
                )

                canvas.drawRect(
                    Rect(
                        pixels.b.toInt() - rectWidth / 2,
                        pixels.c.toInt() - gradientHeight / 2,
                        pixels.b.toInt() + rectWidth / 2,
                        pixels.c.toInt() + gradientHeight / 2
                    ),
                    paint
                )
                paint.shader = null

                paint.color = Color.WHITE
                canvas.drawCircle(pixels.b.toFloat(), pixels.c.toFloat(), outerRadius.toFloat(), paint)
                paint.color = colorPicker.pickColor(e)
                canvas.drawCircle(pixels.b.toFloat(), pixels.c.toFloat(), innerRadius.toFloat(), paint)
            }
        }
    }

    override fun q(dataSet: e7.e) {
        val trans = i.e(dataSet.u0())
        val phaseY = 1f
        val bounds = g
        bounds.a(i, dataSet)
        var cubicIntensity = dataSet.C()
        val path = n
        path.reset()
        if (bounds.c >= 1) {
            val firstIndex = bounds.a + 1
            var prevPrev: a7.k_2? = dataSet.L(Math.max(firstIndex - 2, 0))
            var current: a7.k_2? = dataSet.L(Math.max(firstIndex - 1, 0))
            if (current == null) return
            path.moveTo(current.c(), current.a() * phaseY)
            var previous: a7.k_2 = current
            // Reuses the entry fetched as "next" when the index did not move.
            var nextIndex = -1
            for (j in bounds.a + 1..bounds.c + bounds.a) {
                if (nextIndex != j) {
                    current = dataSet.L(j)
                }
                nextIndex = if (j + 1 < dataSet.v0()) j + 1 else j
                val next = dataSet.L(nextIndex)
                val prevDx = (current!!.c() - prevPrev!!.c()) * cubicIntensity
                val prevDy = (current.a() - prevPrev.a()) * cubicIntensity
                val currDx = (next.c() - previous.c()) * cubicIntensity
                val currDy = (next.a() - previous.a()) * cubicIntensity

                path.cubicTo(
                    previous.c() + prevDx,
                    (previous.a() + prevDy) * phaseY,
                    current.c() - currDx,
                    (current.a() - currDy) * phaseY,
                    current.c(),
                    current.a() * phaseY
                )
                prevPrev = previous
                previous = current
                current = next
            }
        }
        if (dataSet.N()) {
            val fillPath = o
            fillPath.reset()
            fillPath.addPath(path)
            r(l, dataSet, fillPath, trans, g)
        }
        val renderPaint = d
        renderPaint.color = dataSet.x0()
        renderPaint.style = Paint.Style.STROKE
        trans.d(path)
        l.drawPath(path, renderPaint)
        renderPaint.pathEffect = null
    }

    override fun s(canvas: Canvas?, dataSet: e7.e) {
        if (dataSet.v0() < 1) return

        val renderPaint = d
        renderPaint.strokeWidth = dataSet.o()
        dataSet.E()

        renderPaint.pathEffect = null

        val mode = dataSet.J()
        val modeIndex = if (mode == 0) -1 else RenderTypeMap.typeIndexMap[EnumUtils.ordinal(mode)]
        when (modeIndex) {
            1, 2 -> super.u(canvas, dataSet)
            3 -> q(dataSet)
            4 -> super.t(dataSet)
            else -> super.u(canvas, dataSet)
        }

        renderPaint.pathEffect = null
    }

    override fun t(dataSet: e7.e?) {
        super.t(dataSet)
    }

    override fun u(canvas: Canvas?, dataSet: e7.e?)
    { super.u(canvas, dataSet) }

    // Maps a line mode ordinal to its drawing branch (1, 2: linear, 3: cubic, 4: horizontal).
    object RenderTypeMap {
        val typeIndexMap: IntArray = IntArray(EnumUtils.values(4).size).also {
            it[0] = 1
            it[1] = 2
            it[2] = 3
            it[3] = 4
        }
    }
}
