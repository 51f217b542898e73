/*
 * Shows heart-rate records as a horizontally scrolling bar chart in a frame layout that inflates
 * and sets up an MPAndroidChart BarChart. refreshData runs on the main dispatcher under a mutex
 * and calls buildData, which turns the record list into a red heart-rate data set plus a
 * zero-height placeholder set. buildData also fills xEntries with one timestamp per x slot and
 * fills the x-axis renderer's year labels. refreshData then swaps the data in, scales the viewport
 * and scrolls to the highlighted bar. highlight, lastRecordTime, xEntries and the renderer's label
 * entries are shared state that each build rewrites. Right-to-left locales put the value axis on
 * the right and read records in list order; other locales read the list in reverse.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.view.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.tracker.chart.ChartGestureHandler as ChartGestureListener
import app.chart.ChartHeightProvider
import app.chart.DateAxisFormatter
import app.chart.HeartRateAxisFormatter
import app.chart.HeartRateBarRenderer
import app.chart.HeartRateChartRenderer
import app.chart.HighlightListener
import app.tracker.chart.XAxisLabel as Label
import app.chart.WeightMarkerView
import app.chart.YAxisFormatter
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.renderer.YAxisRenderer
import app.util.AppUtils2 as AppUtils
import app.util.AppUtils2
import app.util.AppUtils2 as TimeHelper
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.HeartRateInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import rtl.RtlUtils as LocaleUtils

class TrackerChartLayout(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet, 0) {
    /**
     * X position of the bar to scroll to and select after a refresh; 0 means no highlight, and
     * refreshData then skips the scroll.
     */
    var highlight: Float = 0f
    /**
     * Raw recordTime of the record buildData handled just before; reset to 0 at the start of each
     * build, so 0 marks the first record.
     */
    private var lastRecordTime: Long = 0
    private lateinit var xAxisRenderer: HeartRateChartRenderer

    private val chart: BarChart
    /**
     * One entry per x slot, where the list index equals the bar's x value; 0L marks an empty
     * padding slot.
     */
    val xEntries = ArrayList<Long>()
    var selectedHighlightListener: ((heartRateInfo: HeartRateInfo?) -> Unit)? = null
    private var chartShowedListener: (() -> Unit)? = null

    /**
     * Minimum height in pixels; drawChild and onSizeChanged compare the current height against it.
     */
    private val minH: Int by lazy(ChartHeightProvider(this))

        companion object {
            @JvmField
            val heartRateLabel: String = AppUtils.decode("", "")
            @JvmField
            val refsLabel: String = AppUtils.decode("", "")

            // Writes the height back through layoutParams so the parent lays this view out again
            // at minH.
            fun applyMinHeight(layout: TrackerChartLayout) {
                val layoutParams = layout.layoutParams
                layoutParams.height = layout.minH
                layout.layoutParams = layoutParams
            }

            // Rebuilds all shared layout state from scratch, so it must not run twice at once;
            // refreshData guards it with the mutex.
            fun buildData(
                layout: TrackerChartLayout,
                isLast: Boolean,
                heartRateInfoArrayList: List<HeartRateInfo>
            ): BarData {
                var infoList = heartRateInfoArrayList
                layout.lastRecordTime = 0
                val xValues = layout.xEntries
                xValues.clear()
                layout.xAxisRenderer.entries.clear()

                // Leading empty slots before the first record
                val arrayList3 = ArrayList<BarEntry>()
                // Slots 0, 1 and 2 start as 0L. The first record is inserted at index 2, which
                // pushes one placeholder to the end: [0, 0, R1, 0].
                for (i in 0..2) {
                    xValues.add(0L)
                    arrayList3.add(BarEntry((xValues.size - 1).toFloat(), 0.0f))
                }
                val barData = BarData()
                barData.barWidth = 0.33f

                val arrayList = ArrayList<BarEntry>()
                val isRtl = layout.isRtl
                if (!isRtl) {
                    infoList = heartRateInfoArrayList.asReversed()
                }

                var max = Int.MIN_VALUE
                var lastTime = 0L
                var min = Int.MAX_VALUE
                // Each record goes in right after the slot of the previous record. With [0, 0, R1,
                // 0], the next record lands at index 3, giving [0, 0, R1, R2, 0], so earlier x
                // values never shift.
                for (index in infoList) {

                    // Reuse a slot whose time normalizes to the same value as this record
                    var recordTime = AppUtils2.startOfDay(index.recordTime)
                    // If an earlier slot holds a time from the same day, the record is placed
                    // after the last such slot instead.
                    val time = xValues.lastOrNull { AppUtils2.startOfDay(it) == recordTime }
                    if (time != null) {
                        recordTime = time
                    }
                    var indexOf = xValues.indexOfLast { it == recordTime }
                    // When nothing matched on the first record, index 1 is used, so the insert
                    // goes at index 2 after the two leading placeholders.
                    if (indexOf == -1 && layout.lastRecordTime == 0L) {
                        indexOf = 1
                    } else if (indexOf == -1) {
                        indexOf = xValues.lastIndexOf(layout.lastRecordTime)
                    }
                    val insertIndex = indexOf + 1

                    // Year labels: right-to-left puts the previous record's year on its own slot
                    // when the year changes, and puts the final record's year after it. Otherwise
                    // the new year goes on the new slot; the first record is compared against
                    // lastRecordTime 0.
                    if (isRtl) {
                        val lastRecordTime = layout.lastRecordTime
                        if (lastRecordTime != 0L &&
                            TimeHelper.yearOf(lastRecordTime) != TimeHelper.yearOf(index.recordTime)
                        ) {
                            layout.addLabel(indexOf, TimeHelper.yearOf(layout.lastRecordTime).toString())
                        }

                        if (index == infoList.last()) {
                            layout.addLabel(insertIndex, TimeHelper.yearOf(index.recordTime).toString())
                        }

                    } else if (TimeHelper.yearOf(layout.lastRecordTime) != TimeHelper.yearOf(index.recordTime)) {
                        layout.addLabel(insertIndex, TimeHelper.yearOf(index.recordTime).toString())
                    }

                    // The heart-rate bar keeps its HeartRateInfo as entry data. The placeholder
                    // set gets a zero-height bar at the same x.
                    xValues.add(insertIndex, index.recordTime)
                    val x = insertIndex.toFloat()
                    arrayList3.add(BarEntry(x, 0.0f))
                    arrayList.add(
                        BarEntry(
                            x,
                            index.bpm.toFloat(),
                            index
                        )
                    )
                    if (max < index.bpm)
                        max = index.bpm
                    if (min > index.bpm)
                        min = index.bpm
                    layout.lastRecordTime = index.recordTime
                    // When not isLast, right-to-left pins the highlight at x 1 and the other
                    // direction ends on the last record handled. When isLast, the highlight
                    // follows the record with the greatest updateTime; on a tie, the earlier
                    // record wins.
                    if (isRtl) {
                        if (!isLast) {
                            layout.highlight = 1F
                        } else if (lastTime < index.updateTime) {
                            lastTime = index.updateTime
                            layout.highlight = x
                        }
                    } else {
                        if (!isLast) {
                            layout.highlight = x
                        } else if (lastTime < index.updateTime) {
                            lastTime = index.updateTime
                            layout.highlight = x
                        }
                    }
                }
                // The floor stays 40 unless some bpm is at or below 40. Then it drops to the
                // multiple of 10 below it: min 37 gives 30, and min 40 gives 30 as well. With no
                // records, min stays Int.MAX_VALUE and the floor stays 40.
                var axisMin = 40f
                if (40f >= min) {
                    val minRemainder = min % 10
                    axisMin = (min - (if (minRemainder == 0) 10 else minRemainder)).toFloat()
                }

                // Ceiling from the highest bpm: max 93 has remainder 3, so 48 - 7 + 93 = 134; max
                // 90 has remainder 0, so 48 + 90 = 138.
                val maxRemainder = max % 10
                val axisMax = 48 - (if (maxRemainder == 0) 0 else 10 - maxRemainder) + max

                // Only the axis enabled in init is given the new range; it replaces the 40 to 220
                // default.
                layout.chart.apply {
                    if (isRtl) {
                        axisRight.axisMaximum = axisMax.toFloat()
                        axisRight.axisMinimum = axisMin
                    } else {
                        axisLeft.axisMaximum = axisMax.toFloat()
                        axisLeft.axisMinimum = axisMin
                    }
                }
                // Trailing empty slots before the last placeholder
                for (i in 0..1) {
                    xValues.add(xValues.size - 1, 0L)
                    arrayList3.add(BarEntry((xValues.size - 1).toFloat(), 0.0f))
                }
                val heartRateDataSet = BarDataSet(arrayList, heartRateLabel)

                val refsDataSet = BarDataSet(arrayList3, refsLabel)
                heartRateDataSet.valueTypeface = ResourcesCompat.getFont(layout.context, R.font.font_bold)
                heartRateDataSet.color = Color.RED
                heartRateDataSet.valueTextSize = 20.0f
                heartRateDataSet.barBorderColor = Color.BLACK
                heartRateDataSet.barBorderWidth = layout.resources.getDimension(R.dimen.dp_1)

                // The heart-rate set is added first, so it is data set index 0, which refreshData
                // highlights.
                barData.addDataSet(heartRateDataSet)
                barData.addDataSet(refsDataSet)

                return barData
            }
        }

        val isRtl = LocaleUtils.isRtl(context)
        private val mutex: Mutex = Mutex()

        init {
            // Inflating with this as root attaches the layout, and the BarChart is then found
            // inside it by id.
            chart = LayoutInflater.from(context).inflate(R.layout.layout_tracker_chart, this)
                .findViewById<View>(R.id.bc_tracker) as BarChart

            chart.legend.isEnabled = false

            chart.description = null
            chart.setNoDataText("")
            chart.setDrawGridBackground(true)
            chart.setGridBackgroundColor(Color.TRANSPARENT)
            chart.isDoubleTapToZoomEnabled = false
            chart.isHighlightPerDragEnabled = false

            chart.isScaleXEnabled = false
            chart.isScaleYEnabled = false
            chart.setScaleEnabled(false)

            chart.setExtraOffsets(10f, 10f, 10f, 0f)
            chart.setExtraBottomOffset(8f)

            // Resets any zoom. Scaling, double-tap zoom and drag highlighting are off, so the x
            // scale comes only from refreshData's viewport matrix.
            chart.fitScreen()
            chart.setOnChartGestureListener(ChartGestureListener())
            chart.setOnChartValueSelectedListener(HighlightListener(this))
            /*Marker */
            chart.marker = WeightMarkerView(context, chart)

            chart.renderer = HeartRateBarRenderer(
                context,
                isRtl,
                chart,
                chart.animator,
                chart.viewPortHandler
            )

            // Draws the x axis through the transformer of the value axis that is enabled, right
            // for right-to-left and left otherwise. Its entries list carries the year labels that
            // addLabel adds.
            xAxisRenderer = HeartRateChartRenderer(
                context,
                chart,
                chart.xAxis,
                chart.getTransformer(if (isRtl) YAxis.AxisDependency.RIGHT else YAxis.AxisDependency.LEFT),
                chart.viewPortHandler,
                this.isRtl,
            )
            chart.setXAxisRenderer(xAxisRenderer)

            if (isRtl) {
                chart.rendererRightYAxis = YAxisRenderer(
                    chart.viewPortHandler,
                    chart.axisRight,
                    chart.getTransformer(YAxis.AxisDependency.RIGHT)
                )
            } else {
                chart.rendererLeftYAxis = YAxisRenderer(
                    chart.viewPortHandler,
                    chart.axisLeft,
                    chart.getTransformer(YAxis.AxisDependency.LEFT)
                )
            }

            if (isRtl) {
                chart.axisRight.valueFormatter = HeartRateAxisFormatter()
            } else {
                chart.axisLeft.valueFormatter = YAxisFormatter()
            }

            chart.xAxis.valueFormatter = DateAxisFormatter(this)

            // Exactly one value axis is enabled, chosen by layout direction, and the block below
            // styles only that one.
            val barLeftAxis = if (isRtl) {
                chart.axisLeft.isEnabled = false
                chart.axisRight.isEnabled = true
                chart.axisRight
            } else {
                chart.axisRight.isEnabled = false
                chart.axisLeft.isEnabled = true
                chart.axisLeft
            }

            barLeftAxis.apply {
                gridColor = ContextCompat.getColor(context, R.color.chart_dash_color)
                setDrawGridLines(true)
                setDrawAxisLine(false)
                enableGridDashedLine(5f, 5f, 0f)
                // The second call keeps the count of 6 and turns on forced label spacing.
                setLabelCount(6, false)
                setLabelCount(labelCount, true)
                axisMaximum = 220f
                axisMinimum = 40f
                gridLineWidth = 1f
                granularity = 1f
                textSize = 12f
                typeface = ResourcesCompat.getFont(context, R.font.font_regular)
                textColor = ContextCompat.getColor(context, R.color.text_bac8d9)
            }

            chart.xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                setDrawAxisLine(false)
                setDrawGridLines(false)
                textSize = 12f
                typeface = ResourcesCompat.getFont(context, R.font.font_regular)
                textColor = ContextCompat.getColor(context, R.color.text_bac8d9)
            }
    }

    fun setChartShowedListener(listener: () -> Unit) {
        chartShowedListener = listener
    }

    /**
     * Creates an x-axis label at slot index limitIndex with the given text. buildData clears these
     * labels before each build.
     */
    private fun addLabel(limitIndex: Int, time: String) {
        val label = Label(limitIndex)
        label.text = time
        label.color = ContextCompat.getColor(context, R.color.text_bac8d9)
        ContextCompat.getColor(context, R.color.text_bac8d9)
        xAxisRenderer.entries.add(label)
    }

    override fun drawChild(canvas: Canvas, child: View?, drawingTime: Long): Boolean {

        // Child drawing is skipped while the view is shorter than minH, so the chart is not drawn
        // at a clipped height before onSizeChanged grows it.
        if (height < minH) return false
        return super.drawChild(canvas, child, drawingTime)
    }

    /**
     * The coroutine runs on the main thread, and the mutex makes overlapping calls finish one at a
     * time, in the order they get the lock.
     */
    fun refreshData(isAll: Boolean, heartRateInfoArrayList: List<HeartRateInfo>, isLast: Boolean) {
        try {
            GlobalScope.launch(Dispatchers.Main) {
                mutex.withLock {
                    // buildData overwrites highlight. When isLast, a nonzero highlight from before
                    // the build is restored, so the current selection survives the refresh.
                    val value = highlight
                    val buildData = buildData(this@TrackerChartLayout, isLast, heartRateInfoArrayList)
                    if (isLast && value != 0f) {
                        highlight = value
                    }
                    withContext(Dispatchers.Main) {
                        // The chart stays hidden while the data and viewport change, and shows 50
                        // ms later, when chartShowedListener fires.
                        chart.visibility = View.INVISIBLE
                        chart.clear()
                        chart.data = buildData
                        chart.setMaxVisibleValueCount(8)
                        chart.notifyDataSetChanged()

                        val matrix = Matrix()
                        // The x scale is the slot count over 16, so about 16 slots fit across the
                        // view; 32 slots give a scale of 2.
                        matrix.postScale(xEntries.size.toFloat() / 16f, 1f)
                        chart.viewPortHandler.refresh(matrix, chart, false)

                        chart.postDelayed(
                            {
                                chart.visibility = View.VISIBLE
                                chartShowedListener?.invoke()
                            },
                            50L
                        )
                        val currentHighlight = highlight
                        if (currentHighlight != 0f) {
                            // Scrolls to the highlighted x, then selects the bar at that x in data
                            // set 0.
                            chart.moveViewTo(
                                currentHighlight, 0f,
                                if (isRtl) YAxis.AxisDependency.RIGHT else YAxis.AxisDependency.LEFT
                            )
                            chart.highlightValue(highlight, 0)
                        }
                    }
                }
            }
        } catch (_: Exception) {
        }

    }

    /**
     * A size below minH triggers applyMinHeight, posted so the layout params change after the
     * current layout pass and not during it.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        if (h < minH) {
            post {
                applyMinHeight(this)
            }
        }
    }

}
