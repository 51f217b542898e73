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
import gd.dpToPx
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

@SuppressLint("ViewConstructor")
class WeightMarkerView(context: Context, private val chart: y6.a_2) :
    z6.h_2(context, R.layout.layout_view_weight_chart_marker_view) {

    // Variable to store the selected entry from the chart
    private var selectedEntry: a7.c_2? = null
    // Flag to track if the entry is out of the chart's bounds
    private var isSelectedEntryOutOfBounds = false

    // TextView to display the content of the marker view
    private val tvContent: TextView = findViewById(R.id.tvContent)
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
    override fun a(canvas: Canvas, posX: Float, posY: Float) {
        // Do not draw if no entry is selected
        val entry = selectedEntry ?: return
        val rect = RectF()
        // Get the boundaries of the selected bar entry
        chart.D(entry, rect)
        val offset = this.c(posX, posY)
        // Define the start point of the mask
        val fStartPoint = PointF(rect.centerX(), offset.c + posY)
        // Define the end point of the mask, which is the bottom of the chart's content area
        val fEndPoint = PointF(rect.centerX(), chart.viewPortHandler.b.bottom)

        // Get the rectangle representing the chart's content area
        val contentRect = chart.viewPortHandler.b
        // Check if the selected entry's bar is horizontally outside the visible content area
        isSelectedEntryOutOfBounds = rect.right > contentRect.right || rect.left < contentRect.left

        // Set up the paint with a linear gradient for the mask
        paint.shader = LinearGradient(
            fStartPoint.x,
            fStartPoint.y,
            fEndPoint.x,
            fEndPoint.y,
            intArrayOf(maskColorStart, i0.a_2.getColor(context, R.color.e1eaf5_50)),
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
        super.a(canvas, posX, posY)
    }

    /**
     * Called when the marker is highlighted, updates the view's content.
     */
    @SuppressLint("SetTextI18n")
    override fun b(entry: a7.k_2?, highlight: c7.c_2?) {
        // Properly cast the entry to a specific type
        selectedEntry = entry as a7.c_2
        tvContent.text = "${entry.a.toInt()}${AppUtils2.text("", "")}"
        // Call the superclass implementation
        super.b(entry, highlight)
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
    override fun getOffset(): j7.d_2 {
        // Center the marker horizontally and position it above the data point
        return j7.d_2(
            -(width / 2f),
            -height.toFloat() - context.dpToPx(12f)
        )
    }
}
