package app.chart

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.widget.TextView
import app.util.AppUtils2
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import app.display.dpToPx
import androidx.core.content.ContextCompat
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

@SuppressLint("ViewConstructor")
class WeightMarkerView(context: Context, private val chart: BarChart) :
    MarkerView(context, R.layout.layout_view_weight_chart_marker_view) {

    // Variable to store the selected entry from the chart
    private var selectedEntry: BarEntry? = null
    // Flag to track if the entry is out of the chart's bounds
    private var isSelectedEntryOutOfBounds = false

    // TextView to display the content of the marker view
    private val tvContent: TextView = findViewById(R.id.tvContent)!!
    // X-value of the last entry in the chart, initialized to -1
    private val mLastEntryX = -1f

    // Paint object to draw the background mask (shadow effect)
    private val paint: Paint =
        Paint(Paint.ANTI_ALIAS_FLAG)
    // Start color for the gradient of the mask
    private val maskColorStart = Color.parseColor(AppUtils2.text("", ""))

    init {
        AppUtils2.text("", "")

        // Configure the paint for the mask
        paint.style = Paint.Style.FILL
    }

    // Lazy initialization of the mask padding, converting 9dp to pixels
    private val maskPadding by lazy { context.dpToPx(9f) }

    /**
     * Draws the marker and its background mask on the canvas.
     */
    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        // Do not draw if no entry is selected
        val entry = selectedEntry ?: return
        val rect = RectF()
        // Get the boundaries of the selected bar entry
        chart.getBarBounds(entry, rect)
        val offset = this.getOffsetForDrawingAtPoint(posX, posY)
        // Define the start point of the mask
        val fStartPoint = PointF(rect.centerX(), offset.y + posY)
        // Define the end point of the mask, which is the bottom of the chart's content area
        val fEndPoint = PointF(rect.centerX(), chart.viewPortHandler.contentRect.bottom)

        // Get the rectangle representing the chart's content area
        val contentRect = chart.viewPortHandler.contentRect
        // Check if the selected entry's bar is horizontally outside the visible content area
        isSelectedEntryOutOfBounds = rect.right > contentRect.right || rect.left < contentRect.left

        // Set up the paint with a linear gradient for the mask
        paint.shader = LinearGradient(
            fStartPoint.x,
            fStartPoint.y,
            fEndPoint.x,
            fEndPoint.y,
            intArrayOf(maskColorStart, ContextCompat.getColor(context, R.color.e1eaf5_50)),
            floatArrayOf(0f, 1f),
            Shader.TileMode.CLAMP
        )

        // Define the rectangle for the mask, including padding
        val startRect = Rect(
            rect.left.toInt() - maskPadding,
            fStartPoint.y.toInt(),
            rect.right.toInt() + maskPadding,
            fEndPoint.y.toInt()
        )
        // Draw the background mask
        canvas.drawRect(startRect, paint)
        // Call the parent's implementation to draw the TextView
        super.draw(canvas, posX, posY)
    }

    /**
     * Called when the marker is highlighted, updates the view's content.
     */
    @SuppressLint("SetTextI18n")
    override fun refreshContent(entry: Entry?, highlight: Highlight?) {
        // Properly cast the entry to a specific type
        selectedEntry = entry as BarEntry
        tvContent.text = "${entry.y.toInt()}${AppUtils2.text("", "")}"
        // Call the superclass implementation
        super.refreshContent(entry, highlight)
    }

    /**
     * Overrides the default draw method to prevent drawing if the content is out of bounds.
     */
    override fun draw(canvas: Canvas) {
        if (!isSelectedEntryOutOfBounds) {
            super.draw(canvas)
        }
    }

    /**
     * Returns the x-value of the last entry.
     */
    fun getLastEntryX(): Float {
        return mLastEntryX
    }

    /**
     * Calculates and returns the offset for positioning the marker view.
     */
    override fun getOffset(): MPPointF {
        // Center the marker horizontally and position it above the data point
        return MPPointF(
            -(width / 2f),
            -height.toFloat() - context.dpToPx(12f)
        )
    }
}
