/*
 * Draws a scrollable bar chart of weight readings, one bar per SyncRecord, using MPAndroidChart
 * inside an inflated FrameLayout. The init block sets up the chart once and puts the y axis on the
 * right in RTL layouts and on the left otherwise. setChartData rebuilds all state on each call. It
 * fills the entries list of x-slot timestamps, stacked bars, zero-height guide bars and year
 * labels held by xAxisRenderer, then sizes the y range, zooms and scrolls to focusIndex. The
 * renderers and formatters built here take this layout or chart, and onSizeChanged swaps in a new
 * bar renderer on short views.
 */
package com.android.module.bs.views.chart

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.renderer.YAxisRenderer
import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.util.AppUtils2 as AppUtils
import app.util.AppUtils as ColorHelper
import app.util.AppUtils2
import rtl.RtlUtils as CrashReporter
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.util.AppUtils2 as TimeUtils
import app.settings.SyncRecord
import app.tracker.chart.ChartGestureHandler
import app.tracker.chart.DateAxisFormatter
import app.tracker.chart.GradientBarRenderer
import app.tracker.chart.LabeledXAxisRenderer
import app.tracker.chart.SafeValueFormatter
import app.tracker.chart.SelectionForwarder
import app.tracker.chart.WeightMarkerView
import app.tracker.chart.XAxisLabel

class TrackerChartLayout @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet, 0) {
    /**
     * Timestamp for each x slot, where the list index is the bar's x value; 0L marks padding slots
     * at both ends.
     */
    val entries = arrayListOf<Long>()
    /**
     * syncTime of the record placed most recently, used to find the slot after which the next new
     * day is inserted.
     */
    var latestTimestamp = 0L
    /**
     * x value to scroll to and highlight. setChartData does not reset it, so with empty input it
     * keeps the value from the previous call.
     */
    var focusIndex = 0f
    var clickListener: ((SyncRecord?) -> Unit)? = null
    /**
     * Decides which y axis is used and whether records are placed in given or reversed order.
     */
    val isRtl = CrashReporter.isRtl(context)
    val chart: BarChart
    lateinit var xAxisRenderer: LabeledXAxisRenderer

    companion object {
        @JvmField
        val POINTS_LABEL = AppUtils.decode("", "")

        @JvmField
        val GUIDE_LABEL = AppUtils.decode("", "")
    }

    init {
        chart = LayoutInflater.from(context).inflate(R.layout.layout_bs_tracker_chart, this)
            .findViewById<BarChart>(R.id.bc_tracker)!!
        chart.legend.isEnabled = false
        chart.description = null
        chart.setNoDataText("")
        chart.setDrawGridBackground(true)
        chart.setGridBackgroundColor(android.graphics.Color.TRANSPARENT)
        chart.isDoubleTapToZoomEnabled = false
        chart.isHighlightPerDragEnabled = false
        chart.isScaleXEnabled = false
        chart.isScaleYEnabled = false
        chart.setExtraOffsets(10f, 20f, 0f, 0f)
        chart.extraBottomOffset = 8f
        chart.setScaleEnabled(false)
        chart.fitScreen()
        chart.onChartGestureListener = ChartGestureHandler()
        chart.marker = WeightMarkerView(context, chart)
        chart.renderer = GradientBarRenderer(
            context,
            isRtl,
            chart,
            chart.animator,
            chart.viewPortHandler,
            SelectionForwarder(this@TrackerChartLayout)
        )
        // The transformer must belong to the same side as the y axis that gets enabled below, or
        // labels would map through the unused axis.
        xAxisRenderer = LabeledXAxisRenderer(
            context, chart, chart.xAxis,
            chart.getTransformer(if (isRtl) YAxis.AxisDependency.RIGHT else YAxis.AxisDependency.LEFT),
            chart.viewPortHandler, isRtl
        )
        chart.setXAxisRenderer(xAxisRenderer)
        if (isRtl) {
            chart.rendererRightYAxis = YAxisRenderer(
                chart.viewPortHandler, chart.axisRight,
                chart.getTransformer(YAxis.AxisDependency.RIGHT)
            )
        } else {
            chart.rendererLeftYAxis = YAxisRenderer(
                chart.viewPortHandler, chart.axisLeft,
                chart.getTransformer(YAxis.AxisDependency.LEFT)
            )
        }
        chart.xAxis.valueFormatter = DateAxisFormatter(this@TrackerChartLayout)
        (if (isRtl) chart.axisRight.also {
            chart.axisLeft.isEnabled = false
            chart.axisRight.isEnabled = true
        } else chart.axisLeft.also {
            chart.axisRight.isEnabled = false
            chart.axisLeft.isEnabled = true
        }).valueFormatter = SafeValueFormatter()

        (if (isRtl) chart.axisRight.also {
            chart.axisLeft.isEnabled = false
            chart.axisRight.isEnabled = true
        } else chart.axisLeft.also {
            chart.axisRight.isEnabled = false
            chart.axisLeft.isEnabled = true
        }).apply {
            gridColor = ContextCompat.getColor(context, R.color.color_F5F8FC)
            setDrawGridLines(true)
            setDrawAxisLine(false)
            setLabelCount(6)
            // Reapplies the count of 6 with force set to true, so exactly six evenly spaced labels
            // are drawn between minimum and maximum.
            setLabelCount(labelCount, true)
            // Starting range only; setChartData replaces both bounds on the active axis.
            axisMaximum = 160f
            axisMinimum = 60f
            gridLineWidth = 1f
            granularity = 1f
            textSize = 11f
            typeface = ResourcesCompat.getFont(context, R.font.font_regular)
            textColor = ContextCompat.getColor(context, R.color.text_bac8d9)
        }
        chart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawAxisLine(false)
            setDrawGridLines(false)
            gridColor = ContextCompat.getColor(context, R.color.white_20)
            textSize = 11f
            typeface = ResourcesCompat.getFont(context, R.font.font_regular)
            textColor = ContextCompat.getColor(context, R.color.text_bac8d9)
        }
    }

    /**
     * Clears labels, entries and latestTimestamp first, so each call replaces the whole chart
     * rather than appending to it.
     */
    fun setChartData(syncData: List<SyncRecord>, highlightLatest: Boolean) {
        latestTimestamp = 0L
        entries.clear()
        xAxisRenderer.labels.clear()
        val guideSetData = arrayListOf<BarEntry>()
        // Three padding slots come first (x 0 to 2), so the first record lands at x 2 between
        // padding on both sides.
        repeat(3) {
            entries.add(0L)
            guideSetData.add(BarEntry(entries.size - 1f, 0f))
        }
        val lineData = BarData()
        lineData.barWidth = 0.33f
        val chartData = arrayListOf<BarEntry>()
        // RTL keeps the given order and LTR reverses it, so records are placed in the opposite
        // sequence per direction.
        val data = if (isRtl) syncData else syncData.reversed()
        var maxWeight = Double.MIN_VALUE
        var minWeight = Double.MAX_VALUE
        var highlightTs = 0L
        data.forEach { entry ->
            var syncDate = AppUtils2.startOfDay(entry.syncTime)
            // A record from a day already present reuses that slot's exact timestamp, so
            // keyPosition below finds it and the new bar goes right after it.
            val key = entries.findLast { AppUtils2.startOfDay(it) == syncDate }
            if (key != null) {
                syncDate = key
            }
            val keyPosition = entries.indexOfLast { it == syncDate }
            // New day with nothing placed yet gives 1, so insertion lands at index 2. New day
            // otherwise follows the last placed record: with entries [0,0,t1,0], lastIndexOf(t1)
            // is 2 and the record is inserted at 3.
            val yearPosition =
                if (keyPosition == -1 && latestTimestamp == 0L) 1 else if (keyPosition == -1) entries.lastIndexOf(
                    latestTimestamp
                ) else keyPosition
            if (!isRtl) {
                // LTR labels the first bar of each new year with that year.
                if (TimeUtils.yearOf(latestTimestamp) != TimeUtils.yearOf(entry.syncTime)) addXAxisLabel(
                    yearPosition + 1,
                    TimeUtils.yearOf(entry.syncTime).toString()
                )
            } else {
                if (latestTimestamp != 0L && TimeUtils.yearOf(latestTimestamp) != TimeUtils.yearOf(entry.syncTime)) addXAxisLabel(
                    yearPosition,
                    TimeUtils.yearOf(latestTimestamp).toString()
                )
                if (entry == data.last()) addXAxisLabel(
                    yearPosition + 1,
                    TimeUtils.yearOf(entry.syncTime).toString()
                )
            }
            // Inserting shifts the trailing padding right, so the guide list and bar x values stay
            // aligned with entries indices.
            entries.add(yearPosition + 1, entry.syncTime)
            guideSetData.add(BarEntry((yearPosition + 1).toFloat(), 0f))
            chartData.add(
                BarEntry((yearPosition + 1).toFloat(), floatArrayOf(0f, entry.weight.toFloat()), entry)
            )
            maxWeight = maxWeight.coerceAtLeast(entry.weight)
            minWeight = minWeight.coerceAtMost(entry.weight)
            latestTimestamp = entry.syncTime
            // Without highlightLatest, RTL focuses x 1 and LTR focuses the last placed bar. With
            // it, the focus is the record with the largest updateTime, and ties keep the first
            // seen.
            if (isRtl) {
                if (!highlightLatest) {
                    focusIndex = 1f
                } else if (highlightTs < entry.updateTime) {
                    highlightTs = entry.updateTime
                    focusIndex = yearPosition + 1.0f
                }
            } else {
                if (!highlightLatest) {
                    focusIndex = yearPosition + 1f
                } else if (highlightTs < entry.updateTime) {
                    highlightTs = entry.updateTime
                    focusIndex = yearPosition + 1.0f
                }
            }
        }
        // Widen the axis range in steps of 20 until the values fit
        var lAxisVal = 160f
        // Example: max weight 75 gives 175, which is at least 160, so the top becomes 180; 175 is
        // below 180, so it stops. Empty data leaves 160.
        while (100 + maxWeight >= lAxisVal) lAxisVal += 20f
        var rAxisVal = 60f
        // Example: min weight 45 lowers 60 to 40, then stops since 45 is above 40. The bottom
        // never goes below 0.
        while (minWeight <= rAxisVal) {
            rAxisVal -= 20f
            if (rAxisVal < 0) {
                rAxisVal = 0f
                break
            }
        }
        if (isRtl) {
            chart.axisRight.axisMaximum = lAxisVal
            chart.axisRight.axisMinimum = rAxisVal
        } else {
            chart.axisLeft.axisMaximum = lAxisVal
            chart.axisLeft.axisMinimum = rAxisVal
        }
        repeat(2) {
            // Inserts before the last padding slot, adding two more trailing zero slots, with a
            // guide bar at each new final index.
            entries.add(entries.size - 1, 0L)
            guideSetData.add(BarEntry((entries.size - 1).toFloat(), 0f))
        }
        val dataSet =
            BarDataSet(chartData, POINTS_LABEL)
        val baseline =
            BarDataSet(guideSetData, GUIDE_LABEL)
        dataSet.valueTypeface = ResourcesCompat.getFont(context, R.font.font_bold)
        dataSet.valueTextColor = ColorHelper.withAlpha(android.graphics.Color.WHITE, 224)
        dataSet.valueTextSize = 20f
        dataSet.barBorderColor = android.graphics.Color.WHITE
        dataSet.barBorderWidth = resources.getDimension(R.dimen.dp_1)
        lineData.addDataSet(dataSet)
        lineData.addDataSet(baseline)
        chart.visibility = INVISIBLE
        chart.clear()
        chart.data = lineData
        chart.setMaxVisibleValueCount(8)
        chart.notifyDataSetChanged()
        val matrix = Matrix()
        // Scales x so about 16 slots fill the width; for example, 22 slots give a 1.375 zoom and
        // the rest is reached by scrolling.
        matrix.postScale(entries.size / 16.0f, 1.0f)
        chart.viewPortHandler.refresh(matrix, chart, false)
        chart.postDelayed({ chart.visibility = VISIBLE }, 100)
        if (focusIndex != 0f) {
            chart.moveViewTo(
                focusIndex, 0f,
                if (isRtl) YAxis.AxisDependency.RIGHT else YAxis.AxisDependency.LEFT
            )
            // Data set index 0 is the weight set, so the highlight lands on a real bar and not a
            // guide bar.
            chart.highlightValue(focusIndex, 0)
        }
    }

    /**
     * Stores a colored text label at an x slot index; the label list is cleared at the start of
     * each setChartData.
     */
    fun addXAxisLabel(position: Int, label: String) {
        val xAxisLabel = XAxisLabel(position)
        xAxisLabel.text = label
        ContextCompat.getColor(context, R.color.text_bac8d9)
        xAxisLabel.color = ContextCompat.getColor(context, R.color.text_bac8d9)
        xAxisRenderer.labels.add(xAxisLabel)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Below the dp_240 height, a new bar renderer is posted to run after the current layout
        // pass.
        if (h < resources.getDimensionPixelOffset(R.dimen.dp_240))
            post {
                chart.renderer = GradientBarRenderer(
                    context,
                    isRtl,
                    chart,
                    chart.animator,
                    chart.viewPortHandler,
                    SelectionForwarder(this)
                )
            }
    }
}
