/*
 * Shows a marker above the highlighted weight bar with the formatted weight and a unit suffix.
 * Behind it, a vertical gradient column runs from the marker down to the chart's bottom.
 * refreshContent must run first to store the entry. draw then measures the bar, sets outOfBounds,
 * paints the gradient and lets MarkerView draw the view, whose own draw is skipped when the bar
 * crosses the content edges.
 */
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
import app.util2.getThemeColorWithAlpha
import chart.ChartValueUtils
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

internal class WeightMarkerView(
    context: Context,
    private val chart: BarChart
) : MarkerView(context, R.layout.layout_view_weight_chart_marker_view) {

    private val contentText: TextView? = findViewById(R.id.tvContent)

    /**
     * Horizontal padding in pixels added on each side of the bar, computed on first use.
     */
    private val maskPadding by lazy(MaskPaddingProvider(context))
    private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var currentEntry: BarEntry? = null
    private var outOfBounds = false

    /**
     * Top colour of the gradient, parsed once at construction; a string Color.parseColor cannot
     * read throws here.
     */
    private val gradientStartColor =
        Color.parseColor(AppUtils2.decode("", ""))

    init {
        gradientPaint.style = Paint.Style.FILL
    }

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        // Nothing is drawn until refreshContent has stored an entry.
        val entry = currentEntry ?: return

        val highlightIcon = RectF()
        chart.getBarBounds(entry, highlightIcon)
        outOfBounds = highlightIcon.right > chart.viewPortHandler.contentRect.right
                || highlightIcon.left < chart.viewPortHandler.contentRect.left

        val value = entry.data as SyncRecord
        val themeColorPrimary = ChartValueUtils.getStage(value).colorRes()

        val themeColor = getThemeColorWithAlpha(0.1F, themeColorPrimary, context)

        // Y of the marker's drawing offset for this point, so gradientTopY is the marker box's top
        // edge.
        val contentHeight = getOffsetForDrawingAtPoint(posX, posY).y
        val gradientTopY = posY + contentHeight
        gradientPaint.shader = LinearGradient(
            highlightIcon.centerX(),
            gradientTopY,
            highlightIcon.centerX(),
            chart.viewPortHandler.contentRect.bottom,
            intArrayOf(gradientStartColor, themeColor),
            floatArrayOf(0f, 1f),
            Shader.TileMode.CLAMP
        )

        // The column is the bar's width plus maskPadding on each side, running from the marker top
        // to the content bottom.
        val rect = Rect(
            highlightIcon.left.toInt() - maskPadding,
            gradientTopY.toInt(),
            highlightIcon.right.toInt() + maskPadding,
            chart.viewPortHandler.contentRect.bottom.toInt()
        )
        canvas.drawRect(rect, gradientPaint)
        super.draw(canvas, posX, posY)
    }

    override fun refreshContent(e: Entry, highlight: Highlight?) {
        // Entries must be BarEntry instances that carry a SyncRecord; any other type makes the
        // casts throw.
        currentEntry = e as BarEntry
        val data = e.data as SyncRecord
        // The unit suffix depends on whether bsUnit is 1.
        val x = if(GlobalSettings.bsUnit == 1) AppUtils2.decode("", "") else AppUtils2.decode("", "")
        contentText?.text = (ChartValueUtils.formatValue(data.weight) + x)
        super.refreshContent(e, highlight)
    }

    override fun draw(canvas: Canvas) {
        // MarkerView's point-based draw calls this after translating, so a bar outside the bounds
        // keeps its gradient but loses the text view.
        if(!outOfBounds) {
            super.draw(canvas)
        }
    }

    override fun getOffset(): MPPointF {
        // Centres the marker horizontally and lifts it by its height plus 1.5 value text sizes;
        // width 100, height 40 and text size 20 give (-50, -70).
        val textSize = chart.renderer.paintValues.textSize
        val offsetX = - (width / 2f)
        val offsetY = - height - textSize * 1.5f
        return MPPointF(
            offsetX,
            offsetY
        )
    }
}
