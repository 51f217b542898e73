/*
 * Wraps a bar chart that draws each health record as a stacked bar from its warnLimit up to its
 * highLimit, one x slot per record. The init block inflates the chart and sets up gestures,
 * renderers, formatters and axis styling once, using the right y axis and transformer when the
 * view is mirrored and the left ones otherwise. updateChart rebuilds everything on each call: it
 * places records in the timestamps list, whose index equals a bar's x value, and adds year labels
 * to the x-axis renderer through addLabel. It then refits the y range, zooms so about 16 slots
 * fill the width and scrolls to the highlighted bar.
 */
package com.android.module.bp.views.chart

import com.github.mikephil.charting.data.BarEntry
import android.content.Context
import android.graphics.Color
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import chart.BarValueRenderer
import app.tracker.chart.ChartGestureHandler as ChartGestureListener
import app.tracker.chart.XAxisLabel as ChartLabel
import chart.ClickListenerForwarder
import chart.CountLabelFormatter
import chart.DateAxisFormatter
import chart.IntLabelFormatter
import app.chart.WeightMarkerView as TrackerMarkerView
import app.tracker.chart.LabeledXAxisRenderer as XAxisRenderer
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import app.helpers.CommonUtils
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.utils.Utils
import androidx.core.content.res.ResourcesCompat
import app.bp.viewmodel.HealthRecord
import rtl.RtlUtils as ViewUtils
import app.util.AppUtils2 as AppUtils
import app.util.AppUtils2
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.renderer.YAxisRenderer

class TrackerChartLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs, 0) {
    companion object {
        /**
         * Labels for the two data sets built in updateChart: the record bars and the zero-height
         * marker entries.
         */
        val DATA_SET_LABEL: String = AppUtils.decode("", "")
        val MARKER_SET_LABEL: String = AppUtils.decode("", "")
    }

    val chart: BarChart
    /**
     * Timestamp for every x slot, where the list index is the bar's x. Padding slots hold 0, and
     * updateChart rebuilds the whole list.
     */
    val timestamps = ArrayList<Long>()
    lateinit var xAxisRenderer: XAxisRenderer
    /**
     * syncTime of the record placed just before the current one, or 0 before the first. It decides
     * where the next record goes and whether the year changed.
     */
    var lastTimestamp = 0L
    /**
     * x of the bar to scroll to and highlight after an update, where 0 means none. updateChart
     * does not reset it, so a value from an earlier call stays unless a record sets a new one.
     */
    var highlightX = 0f
    val mirrored = ViewUtils.isMirrored(context)
    var clickListener: ((record: HealthRecord?) -> Unit)? = null

    init {
        chart = LayoutInflater.from(context).inflate(R.layout.layout_tracker_chart, this).findViewById<BarChart>(R.id.bc_tracker)!!

        // 设置是否显示图例标签(label 和 颜色块)
        chart.legend.isEnabled = false

        // 不显示图表描述
        chart.description = null

        // 当没有数据的时候，显示的文字
        chart.setNoDataText("")

        // 绘制透明的网格背景
        chart.setDrawGridBackground(true)
        chart.setGridBackgroundColor(Color.TRANSPARENT)

        //是否开启通过双击屏幕，放大图表
        chart.isDoubleTapToZoomEnabled = false
        //拖动时不高亮
        chart.isHighlightPerDragEnabled = false
        //是否在x 轴缩放
        chart.isScaleXEnabled = false
        chart.isScaleYEnabled = false

        chart.setExtraOffsets(3f, 8f, 0f, 0f)

        // Replaces the bottom extra offset of 0 set on the line above.
        chart.setExtraBottomOffset(8f)
        chart.setScaleEnabled(false)

        chart.fitScreen()
        chart.calculateOffsets()

        chart.onChartGestureListener = ChartGestureListener()

        chart.marker = TrackerMarkerView(context, chart)

        chart.renderer = BarValueRenderer(context, mirrored, chart, chart.getAnimator(), chart.getViewPortHandler(), ClickListenerForwarder(this))

        // 设置X轴数值的渲染类
        xAxisRenderer = XAxisRenderer(
                context, chart, chart.getXAxis(), chart.getTransformer(if (mirrored) YAxis.AxisDependency.RIGHT else YAxis.AxisDependency.LEFT),
                chart.getViewPortHandler(), mirrored)
        // Kept in a field because updateChart and addLabel fill its axisLabels list. It uses the
        // transformer of whichever y axis is active.
        chart.setXAxisRenderer(xAxisRenderer)

        // 设置Y轴数值的渲染类
        if (mirrored) {
            chart.setRendererRightYAxis(YAxisRenderer(chart.getViewPortHandler(), chart.getAxisRight(), chart.getTransformer(YAxis.AxisDependency.RIGHT)))
        } else {
            chart.setRendererLeftYAxis(YAxisRenderer(chart.getViewPortHandler(), chart.getAxisLeft(), chart.getTransformer(YAxis.AxisDependency.LEFT)))
        }

        // 设置Value格式供应器
        if (mirrored) {
            chart.getAxisRight().valueFormatter = IntLabelFormatter()
        } else {
            chart.getAxisLeft().valueFormatter = CountLabelFormatter()
        }

        // 设置时间格式供应器
        chart.getXAxis().valueFormatter = DateAxisFormatter(this)

        // Only one y axis is enabled: the right one when mirrored, otherwise the left. leftAxis
        // refers to whichever one is active.
        val leftAxis = if (mirrored) {
            chart.getAxisLeft().isEnabled = false
            chart.getAxisRight().isEnabled = true
            chart.getAxisRight()
        } else {
            chart.getAxisRight().isEnabled = false
            chart.getAxisLeft().isEnabled = true
            chart.getAxisLeft()
        }
        // Y轴样式
        leftAxis.gridColor = ContextCompat.getColor(getContext(), R.color.color_F5F8FC)
        leftAxis.setDrawGridLines(true)
        leftAxis.setDrawAxisLine(false)
        leftAxis.setLabelCount(6)
        // Reapplies the count with force set, so exactly six labels are spread evenly between the
        // minimum and the maximum.
        leftAxis.setLabelCount(leftAxis.labelCount, true)

        // 设置Y轴默认的最大值和最小值
        leftAxis.axisMaximum = 140f
        // Defaults until updateChart replaces them with a range fitted to the data.
        leftAxis.axisMinimum = 60f

        leftAxis.gridLineWidth = 1f
        leftAxis.granularity = 1f

        leftAxis.textSize = 11f
        leftAxis.typeface = ResourcesCompat.getFont(getContext(), R.font.font_regular)
        leftAxis.textColor = ContextCompat.getColor(getContext(), R.color.text_bac8d9)

        // X轴样式
        val xAxis = chart.getXAxis()
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(false)

        xAxis.textSize = 11f
        xAxis.typeface = ResourcesCompat.getFont(getContext(), R.font.font_regular)
        xAxis.textColor = ContextCompat.getColor(getContext(), R.color.text_bac8d9)
    }

    /**
     * Rebuilds the chart from records. When setTimestampNotEqual is true, the highlighted bar is
     * the record with the latest non-null updateTime; otherwise it is the one with the latest
     * syncTime among records whose updateTime is non-null.
     */
    fun updateChart(records: List<HealthRecord>, setTimestampNotEqual: Boolean) {
        lastTimestamp = 0
        timestamps.clear()
        xAxisRenderer.axisLabels.clear()
        val heartrateValues = ArrayList<BarEntry>()
        // Three leading padding slots at x 0, 1 and 2. The first record is inserted at index 2,
        // which pushes the third pad after it.
        for (i in 0 until 3) {
            timestamps.add(0)
            heartrateValues.add(BarEntry((timestamps.size - 1).toFloat(), 0f))
        }

        // 图表数据
        val data = BarData()

        // 数据点
        val entries = ArrayList<BarEntry>()
        // Records are processed in the given order when mirrored and in reverse order otherwise.
        val sortedRecords = if (mirrored) records else records.reversed()

        var maxValue = Int.MIN_VALUE
        var minValue = Int.MAX_VALUE
        var newestTimestamp = 0L
        for (record in sortedRecords) {
            var key = AppUtils2.timeKey(record.syncTime)

            // 已有同组的时间戳时，使用最后一个
            timestamps.lastOrNull { AppUtils2.timeKey(it) == key }?.let { key = it }

            // If the group already has a slot, the record goes right after it; otherwise it goes
            // right after the previous record. Example: timestamps [0,0,r1,0] with a new group
            // gives lastIndexOf(r1)=2, so start becomes 3.
            var start = timestamps.lastIndexOf(key)
            if (start == -1 && lastTimestamp == 0L) {
                start = 1
            } else if (start == -1) {
                start = timestamps.lastIndexOf(lastTimestamp)
            }
            start += 1
            // 年份变化处添加年份标签
            if (mirrored) {
                // When mirrored, a change of year labels the previous record's slot with the
                // previous year, and the last record is also labelled with its own year.
                if (lastTimestamp != 0L && CommonUtils.getYear(lastTimestamp) != CommonUtils.getYear(record.syncTime)) {
                    addLabel(start - 1, CommonUtils.getYear(lastTimestamp).toString())
                }
                if (record == sortedRecords.last()) {
                    addLabel(start, CommonUtils.getYear(record.syncTime).toString())
                }
            } else {
                // For the first record, this compares against the year of timestamp 0.
                if (CommonUtils.getYear(lastTimestamp) != CommonUtils.getYear(record.syncTime)) {
                    addLabel(start, CommonUtils.getYear(record.syncTime).toString())
                }
            }

            timestamps.add(start, record.syncTime)
            // Zero-height entry at the same x, so the marker data set has a point at every slot.
            heartrateValues.add(BarEntry(start.toFloat(), 0f))

            // Two-part stack, for example warnLimit 80 and highLimit 120 give segments 80 and 40
            // reaching 120. The record is attached as the entry's data.
            entries.add(BarEntry(start.toFloat(), floatArrayOf(record.warnLimit.toFloat(), (record.highLimit - record.warnLimit).toFloat()), record))
            if (maxValue < record.highLimit) {
                maxValue = record.highLimit
            }
            if (minValue > record.warnLimit) {
                minValue = record.warnLimit
            }

            lastTimestamp = record.syncTime

            if (setTimestampNotEqual) {
                if (record.updateTime != null && newestTimestamp < record.updateTime!!) {
                    newestTimestamp = record.updateTime!!
                    highlightX = start.toFloat()
                }
            } else {
                if (record.updateTime != null && newestTimestamp < record.syncTime) {
                    newestTimestamp = record.syncTime
                    highlightX = start.toFloat()
                }
            }
        }
        var max = 140f
        var min = 60f

        // Keeps at least 40 of headroom above the highest limit. Example: maxValue 130 moves max
        // 140 to 160 to 180. With no records, maxValue stays Int.MIN_VALUE and max stays 140.
        while (maxValue + 40 >= max) {
            max += 20f
        }

        // Keeps at least 20 below the lowest limit, floored at 0. Example: minValue 70 gives 40.
        // minValue 30 steps down 40, 20, then 0 and stops.
        while (minValue - 20 <= min) {
            min -= 20f
            if (min < 20f) {
                min = 0f
                break
            }
        }

        if (mirrored) {
            chart.getAxisRight().axisMaximum = max
            chart.getAxisRight().axisMinimum = min
        } else {
            chart.getAxisLeft().axisMaximum = max
            chart.getAxisLeft().axisMinimum = min
        }

        // Two trailing pads are inserted before the last pad, so n records give n+5 slots and n+5
        // marker entries.
        for (i in 0..1) {
            timestamps.add(timestamps.size - 1, 0)
            heartrateValues.add(BarEntry((timestamps.size - 1).toFloat(), 0f))
        }

        val resData = BarDataSet(entries, DATA_SET_LABEL)
        val markerData = BarDataSet(heartrateValues, MARKER_SET_LABEL)
        // 数值文字的字体、颜色和大小
        resData.valueTypeface = ResourcesCompat.getFont(getContext(), R.font.font_bold)
        resData.valueTextColor = ContextCompat.getColor(getContext(), R.color.white)
        resData.valueTextSize = 11f

        // 添加数据集
        data.addDataSet(resData)
        // resData is data set index 0, which highlightValue below targets.
        data.addDataSet(markerData)

        // 先隐藏并清空图表
        chart.setVisibility(View.GONE)
        // The view stays hidden while the old content is cleared and the new data and zoom are
        // applied. The posted runnable shows it 200 ms later.
        chart.clear()
        chart.data = data
        // Value text is drawn only while the number of visible entries stays within this limit.
        chart.setMaxVisibleValueCount(8)
        chart.notifyDataSetChanged()

        val matrix = Matrix()
        // About 16 slots fit the width. Example: 27 records give 32 slots, a scale of 2, so half
        // of them are visible at once.
        val xScale: Float = timestamps.size.toFloat() / 16
        matrix.postScale(xScale, 1f)
        chart.viewPortHandler.refresh(matrix, chart, false)

        chart.postDelayed({
            chart.visibility = View.VISIBLE
        }, 200)

        if (highlightX != 0f) {
            // Moves the left edge of the viewport to the highlighted bar's x before highlighting
            // it.
            chart.moveViewTo(highlightX, 0f, if (mirrored) YAxis.AxisDependency.RIGHT else YAxis.AxisDependency.LEFT)
            chart.highlightValue(highlightX, 0)
        }
    }

    /**
     * Adds a text label with a line at x slot index to the renderer's list, which updateChart
     * clears on each call.
     */
    fun addLabel(index: Int, text: String) {
        val axisLabel = ChartLabel(index).apply {
            label = text
            ContextCompat.getColor(getContext(), R.color.text_bac8d9)
            lineColor = ContextCompat.getColor(getContext(), R.color.text_bac8d9)
        }
        xAxisRenderer.axisLabels.add(axisLabel)
    }
}
