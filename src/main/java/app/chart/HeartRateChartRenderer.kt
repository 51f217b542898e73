/*
 * Draws the X axis of a heart-rate bar chart through MPAndroidChart's axis renderer hooks.
 * `renderAxisLabels` sets up the label paint, picks a y position and text anchor for the axis
 * position, then hands off to `drawLabels`. `drawLabels` turns the axis entry values into pixels
 * and asks the chart which bar lies under each label. It colours that label with `selectedColor`
 * when the bar's record falls on the same calendar day as the highlighted bar, and with
 * `normalColor` otherwise. In the both-sided mode, the caller-filled `entries` list is also drawn
 * as a row of coloured text above the content area. `lastHeartRateInfo` carries the last
 * highlighted record from one draw to the next.
 */
package app.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.core.content.res.ResourcesCompat
import app.util.AppUtils2.text
import app.tracker.chart.XAxisLabel as ChartEntry
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.HeartRateInfo
import java.util.Calendar

/**
 * `inverted` only changes how `renderAxisLine` draws; labels ignore it.
 */
class HeartRateChartRenderer(
    private val context: Context?,
    private val chart: BarChart,
    xAxis: XAxis,
    transformer: Transformer,
    viewPortHandler: ViewPortHandler,
    val inverted: Boolean
) : XAxisRenderer(viewPortHandler, xAxis, transformer) {

    /**
     * Filled from outside this class and only read here, in the both-sided branch of
     * `renderAxisLabels`; each item gives an x value, a colour and a label.
     */
    val entries = ArrayList<ChartEntry>()
    private val normalColor = Color.parseColor(text("", ""))
    private val selectedColor = Color.parseColor(text("", ""))

    /**
     * Shared by every top-row label, so its style, colour, font and size are set again on each
     * iteration instead of being kept from the last one.
     */
    private val dotPaint = Paint()
    /**
     * Keeps the previously highlighted record, so the bars of that day keep `selectedColor` after
     * the highlight is cleared.
     */
    private var lastHeartRateInfo: HeartRateInfo? = null

    init {
        dotPaint.style = Paint.Style.STROKE
    }

    override fun drawLabels(c: Canvas, y: Float, pt: MPPointF) {
        val xAxis2 = mXAxis

        // The transformer takes interleaved x,y pairs, so only the even slots get values; the y
        // slots stay 0. For example, 3 axis entries give [e0,0,e1,0,e2,0].
        val positions = FloatArray(xAxis2.mEntryCount * 2)
        for (i in positions.indices step 2) positions[i] = xAxis2.mEntries[i / 2]

        // Only the first highlight is used; with no highlight `nowHeartRateInfo` is null.
        val highlighted = chart.getHighlighted()
        var nowHeartRateInfo =
            if (highlighted == null || highlighted.isEmpty()) null else chart.data.getEntryForHighlight(
                highlighted[0]
            )?.data as HeartRateInfo?
        // 对要渲染的标签值进行转换
        mTrans.pointValuesToPixel(positions)
        for (i in positions.indices step 2) {

            val x = positions[i]

            if (mViewPortHandler.isInBoundsX(x)) {
                // 格式化标签值（例如日期）
                val label = xAxis2.valueFormatter.getFormattedValue(xAxis2.mEntries[i / 2])
                // Looks up the bar at the label's pixel x, so each label is tied to the record
                // drawn above it.
                val e = chart.getEntryByTouchPoint(x, pt.y)
                val heartRateInfo = e?.data as HeartRateInfo?
                val isSameDay = if (heartRateInfo != null || nowHeartRateInfo != null) {
                    val lastInfo = lastHeartRateInfo

                    if (nowHeartRateInfo == null && lastInfo != null && heartRateInfo != null) {
                        isSameDay(lastInfo, heartRateInfo)
                    } else if (heartRateInfo != null && nowHeartRateInfo != null) {
                        // Updated only while a bar sits under the current label, so it survives
                        // draws in which nothing is highlighted.
                        lastHeartRateInfo = nowHeartRateInfo
                        isSameDay(nowHeartRateInfo, heartRateInfo)
                    } else {
                        false
                    }
                } else false
                if (isSameDay) {
                    mAxisLabelPaint.color = selectedColor
                } else {
                    mAxisLabelPaint.color = normalColor
                }
                // This is the inherited helper; it rotates by the axis angle and anchors with
                // `pt`.
                drawLabel(c, label, x, y, pt, xAxis2.labelRotationAngle)
            }
        }
    }


    /**
     * Compares the year, month and day-of-year in the default time zone. For example, 23:59 and
     * 00:01 of the next day differ in day-of-year, so the result is false even though the records
     * are two minutes apart.
     */
    private fun isSameDay(lastHeartRateInfo: HeartRateInfo, heartRateInfo: HeartRateInfo): Boolean {
        val cal1 = Calendar.getInstance().apply { timeInMillis = lastHeartRateInfo.recordTime }
        val cal2 = Calendar.getInstance().apply { timeInMillis = heartRateInfo.recordTime }

        val isSameDay = cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
        return isSameDay
    }

    // 重写此方法以绘制轴的标签
    override fun renderAxisLabels(c: Canvas) {
        val xAxis = mXAxis

        // 检查 XAxis 是否需要绘制标签
        if (xAxis.isEnabled && xAxis.isDrawLabelsEnabled) {
            // 获取标签的纵向偏移
            val labelRotatedWidth = xAxis.yOffset
            mAxisLabelPaint.setTypeface(xAxis.typeface)
            mAxisLabelPaint.textSize = xAxis.textSize
            // This is only a default: `drawLabels` overwrites the colour for every label it draws.
            mAxisLabelPaint.color = xAxis.textColor
            // Taken from MPAndroidChart's object pool and returned at the end of the method, so it
            // must not be kept after this call.
            val pointF = MPPointF.getInstance(0f, 0f)
            when (xAxis.position) {
                XAxis.XAxisPosition.TOP -> {
                    // An anchor y of 1.0 places the text above the given y, and 0.0 places it
                    // below, which is why the top positions use 1.0 and the bottom positions use
                    // 0.0.
                    pointF.x = 0.5f
                    pointF.y = 1.0f
                    drawLabels(c, mViewPortHandler.contentRect.top - labelRotatedWidth, pointF)
                }

                XAxis.XAxisPosition.TOP_INSIDE -> {
                    pointF.x = 0.5f
                    pointF.y = 1.0f
                    drawLabels(c, mViewPortHandler.contentRect.top + labelRotatedWidth + xAxis.mLabelRotatedHeight, pointF)
                }

                XAxis.XAxisPosition.BOTTOM -> {
                    pointF.x = 0.5f
                    pointF.y = 0.0f
                    drawLabels(c, mViewPortHandler.contentRect.bottom + labelRotatedWidth, pointF)
                }

                XAxis.XAxisPosition.BOTTOM_INSIDE -> {
                    pointF.x = 0.5f
                    pointF.y = 0.0f
                    drawLabels(c, mViewPortHandler.contentRect.bottom - labelRotatedWidth - xAxis.mLabelRotatedHeight, pointF)
                }

                else -> {
                    // BOTH SIDED
                    pointF.x = 0.5f
                    pointF.y = 1.0f
                    text("", "")
                    if (entries.size > 0) {
                        val point = FloatArray(4)
                        // Sets a stride so that roughly 100 or fewer top labels are visited across
                        // the visible range (range divided by scaleX). For example, a range of 365
                        // at scaleX 1 gives 3.65 + 1, which truncates to 4, so every 4th entry is
                        // used; a range of 80 gives 1.
                        val numof = if (mAxis.mAxisRange / mViewPortHandler.scaleX > 100) {
                            (mAxis.mAxisRange / mViewPortHandler.scaleX / 100 + 1).toInt()
                        } else 1
                        for (position in 0 until entries.size step numof) {
                            val entry = entries[position]
                            point[0] = entry.x
                            point[2] = point[0]
                            // Only `point[0]` is used afterwards as the label's pixel x; the y
                            // slots are set to the content edges after the transform.
                            mTrans.pointValuesToPixel(point)
                            point[1] = mViewPortHandler.contentRect.top
                            point[3] = mViewPortHandler.contentRect.bottom
                            dotPaint.style = Paint.Style.STROKE
                            dotPaint.color = entry.color
                            dotPaint.strokeWidth = 0.5f
                            // The colour is set before this check, but entries with an empty or
                            // null label draw nothing.
                            if (entry.label == "" || entry.label == null) continue

                            if (context != null) {
                                dotPaint.typeface = ResourcesCompat.getFont(
                                    context,
                                    R.font.font_regular
                                )
                            }
                            dotPaint.style = Paint.Style.FILL_AND_STROKE
                            dotPaint.pathEffect = null
                            val textSize = Utils.convertDpToPixel(12f)
                            dotPaint.textSize = textSize
                            dotPaint.isAntiAlias = true
                            val padding = Utils.convertDpToPixel(15f)
                            val yPos = mViewPortHandler.contentRect.top - padding
                            // Shifts the text left by textSize × length / 4. For example, a 36 px
                            // size with 4 characters moves the text 36 px left of the bar's x.
                            val xPos  = point[0] - textSize * entry.label.length / 4

                            // This equals `padding`, so the text baseline sits 15 dp below the top
                            // of the view, whatever `contentRect.top` is.
                            val bottomY = mViewPortHandler.contentRect.top - yPos
                            val x = xPos
                            // The check uses the shifted start x, so a label whose left edge falls
                            // outside the content area is skipped entirely.
                            if (x >= mViewPortHandler.contentRect.left && x < mViewPortHandler.contentRect.right) {
                                c.drawText(entry.label, xPos, bottomY, dotPaint)
                            }
                        }
                    }
                    pointF.x = 0.5f
                    pointF.y = 0.0f
                    // The bottom labels sit 5 px closer to the content area than in the plain
                    // BOTTOM case.
                    drawLabels(c, mViewPortHandler.contentRect.bottom + labelRotatedWidth-5, pointF)
                }
            }
            MPPointF.recycleInstance(pointF)
        }
    }

    override fun renderAxisLine(c: Canvas) {
        val xAxis = mXAxis
        // 检查是否允许绘制 X 轴线且需要绘制 X 轴
        if (xAxis.isDrawAxisLineEnabled && xAxis.isEnabled) {
            mAxisLinePaint.color = xAxis.axisLineColor
            mAxisLinePaint.strokeWidth = xAxis.axisLineWidth
            mAxisLinePaint.pathEffect = null
            when (xAxis.position) {
                XAxis.XAxisPosition.TOP_INSIDE, XAxis.XAxisPosition.TOP -> {
                    // 获取内容区域
                    val contentRect = mViewPortHandler.contentRect
                    if (inverted) {
                        c.drawLine(
                            contentRect.right,
                            contentRect.top,
                            contentRect.right,
                            contentRect.top,
                            mAxisLinePaint
                        )
                    } else {
                        c.drawLine(
                            contentRect.left,
                            contentRect.top,
                            contentRect.right,
                            contentRect.top,
                            mAxisLinePaint
                        )
                    }
                }

                // In the both-sided mode only the bottom line is drawn; no top line is drawn.
                XAxis.XAxisPosition.BOTTOM_INSIDE, XAxis.XAxisPosition.BOTTOM, XAxis.XAxisPosition.BOTH_SIDED -> {
                    // 获取内容区域
                    val contentRect = mViewPortHandler.contentRect
                    if (inverted) {
                        c.drawLine(
                            contentRect.right,
                            contentRect.bottom,
                            contentRect.right,
                            contentRect.bottom,
                            mAxisLinePaint
                        )
                    } else {
                        c.drawLine(
                            contentRect.left,
                            contentRect.bottom,
                            contentRect.right,
                            contentRect.bottom,
                            mAxisLinePaint
                        )
                    }
                }
            }
        }
    }
}
