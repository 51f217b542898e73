package app.tracker.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.widget.TextView
import app.data.GlobalSettings
import app.settings.SyncRecord
import app.util.AppUtils2
import app.util2.ColorUtils
import charts.ChartValueUtils
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

internal class WeightMarkerView(
    context: Context,
    private val chart: y6.a_2
) : z6.h_2(context, R.layout.layout_view_weight_chart_marker_view) {

    private val contentText: TextView? = findViewById(R.id.tvContent)

    private val maskPadding by lazy(MaskPaddingProvider(context))
    private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var currentEntry: a7.c_2? = null
    private var outOfBounds = false

    private val gradientStartColor =
        Color.parseColor(AppUtils2.decode("", ""))

    init {
        gradientPaint.style = Paint.Style.FILL
    }

    override fun a(canvas: Canvas, posX: Float, posY: Float) {
        val entry = currentEntry ?: return

        val highlightIcon = RectF()
        chart.D(entry, highlightIcon)
        outOfBounds = highlightIcon.right > chart.viewPortHandler.b.right
                || highlightIcon.left < chart.viewPortHandler.b.left

        val value = entry.b as SyncRecord
        val themeColorPrimary = ChartValueUtils.styleOf(value).colorRes()

        val themeColor = ColorUtils.getThemeColorWithAlpha(0.1F, themeColorPrimary, context)

        val contentHeight = c(posX, posY).c
        val gradientTopY = posY + contentHeight
        gradientPaint.shader = LinearGradient(
            highlightIcon.centerX(),
            gradientTopY,
            highlightIcon.centerX(),
            chart.viewPortHandler.b.bottom,
            intArrayOf(gradientStartColor, themeColor),
            floatArrayOf(0f, 1f),
            Shader.TileMode.CLAMP
        )

        val rect = Rect(
            highlightIcon.left.toInt() - maskPadding,
            gradientTopY.toInt(),
            highlightIcon.right.toInt() + maskPadding,
            chart.viewPortHandler.b.bottom.toInt()
        )
        canvas.drawRect(rect, gradientPaint)
        super.a(canvas, posX, posY)
    }

    override fun b(e: a7.k_2, highlight: c7.c_2?) {
        currentEntry = e as a7.c_2
        val data = e.b as SyncRecord
        val x = if(GlobalSettings.instance.weightUnit() == 1) AppUtils2.decode("", "") else AppUtils2.decode("", "")
        contentText?.text = (ChartValueUtils.formatWeight(data.weight, null, false, 3) + x)
        super.b(e, highlight)
    }

    override fun draw(canvas: Canvas) {
        if(!outOfBounds) {
            super.draw(canvas)
        }
    }

    override fun getOffset(): j7.d_2 {
        val textSize = chart.renderer.f.textSize
        val offsetX = - (width / 2f)
        val offsetY = - height - textSize * 1.5f
        return j7.d_2(
            offsetX,
            offsetY
        )
    }
}
