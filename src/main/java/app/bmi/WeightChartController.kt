/*
 * Turns a list of BMI/weight records into a scrollable day-by-day line chart, with dated axis
 * labels, a marker, highlighting and gesture handling. updateChart is the single entry point: it
 * sorts the records, works out the time window and the value range, builds one x slot per day with
 * matching timestamps and axis labels, and maps each record onto its day's slot. It then
 * configures both datasets, the axes, the renderers and the listeners, and finally scrolls to and
 * highlights an entry. The entries, timestamps and label lists are fields that persist between
 * calls. findSelectedIndex compares the current entries with the snapshot saved by the previous
 * call, and the marker's slot is read back through the previous timestamps. convertWeight and
 * resetRange are helpers that updateChart calls while it builds the data.
 */
package app.bmi

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.format.DateFormat
import android.view.View
import app.helpers.CommonUtils
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.tracker.chart.LabeledXAxisRenderer as WeightXAxisRenderer
import app.tracker.chart.XAxisLabel
import locale.AppLocales
import rtl.RtlUtils as CrashReporter
import app.util.AppUtils2 as TimeUtils
import app.util.AppUtils as AppGlobals
import app.util.AppUtils2 as AppUtils
import app.util.AppUtils2
import com.android.module.bmi.chart.WeightLineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.listener.BarLineChartTouchListener
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Utils
import com.android.module.bmi.db.BMIDataBean
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

/**
 * Owns the chart's data lists and configuration; the listeners and the gesture helper receive this
 * instance and read its fields.
 */
class WeightChartController(activity: Activity, val chart: WeightLineChart) {

    val context: Context = activity

    /**
     * Fixed to true, so every plotted value comes from convertWeight and never from the record's
     * bmi field.
     */
    val showWeight = true

    // Color scheme
    val lineColor = Color.parseColor(AppUtils.decode("", ""))
    val accentColor = Color.parseColor(AppUtils.decode("", ""))
    /**
     * Resolved once from the activity's resources at construction time.
     */
    val iconHighlightColor = ContextCompat.getColor(activity, R.color.text_bac8d9)
    val textColor = ContextCompat.getColor(activity, R.color.text_bac8d9)

    /**
     * Holds the records sorted by recordTime in ascending order; updateChart clears and refills it
     * on each call that has data.
     */
    val records = ArrayList<BMIDataBean>()
    /**
     * Holds one Entry per record, with x as the slot index of the record's day and the record
     * itself as the entry's data.
     */
    val chartEntries = ArrayList<Entry>()
    /**
     * Holds copies of chartEntries taken at the end of the last successful call; findSelectedIndex
     * compares against them.
     */
    val previousEntries = ArrayList<Entry>()
    /**
     * Holds one y=0 entry per slot, so the second dataset spans the whole window even where there
     * are no records.
     */
    val zeroEntries = ArrayList<Entry>()
    /**
     * Holds one label string per slot, in the same order as timestamps and zeroEntries; its size
     * also drives the zoom factor.
     */
    val axisLabels = ArrayList<String>()
    /**
     * timestamps[i] is the normalized day for slot i; records and marker positions are mapped to
     * slots through indexOf on this list.
     */
    val timestamps = ArrayList<Long>() // Timestamps for X-axis grid lines
    /**
     * This is a val, so the same range value applies to every call on this instance.
     */
    val range: TimeRange = TimeRange.WEEK
    val calendar: Calendar = Calendar.getInstance()
    var isMetric = true
    /**
     * In right-to-left layouts the X-axis renderer is built with the right axis transformer, and
     * the right Y-axis renderer uses it as well.
     */
    val isRightAligned = CrashReporter.isRtl(activity)
    val dateFormatter = SimpleDateFormat(
        AppUtils.decode("", ""),
        AppLocales.locale
    )
    /**
     * Created once and reused; updateChart clears and refills its labelIcons on every call.
     */
    val xAxisRenderer: WeightXAxisRenderer = WeightXAxisRenderer(
        AppGlobals.getAppContext(),
        isRightAligned, chart.viewPortHandler,
        chart.xAxis, chart.getTransformer(if (isRightAligned) YAxis.AxisDependency.RIGHT else YAxis.AxisDependency.LEFT),
        chart
    )
    /**
     * Cleared by findSelectedIndex whenever it finds a changed or added entry; updateChart only
     * keeps the marker's day while this is false.
     */
    var autoScroll = true
    /**
     * Receives a copy of the axis labels on each update, and its labelIndex is reset to 0 at the
     * same time.
     */
    val gestureHelper = ChartGestureHelper(ChartControllerCallback(this))

    // Range limiting
    var rangeStart: Long = 0L
    /**
     * Set first by resetRange, then widened by any record outside it, then pushed out further to
     * month boundaries.
     */
    var rangeEnd: Long = 0L

    // Latest record timestamp
    var maxRecordTime: Long = 0L

    // Lowest and highest plotted value
    var minWeight: Float = 0f
    /**
     * These are the smallest and largest plotted values from the last update and are used to size
     * the left axis.
     */
    var maxWeight: Float = 0f

    /**
     * Replaced on every updateChart call, even when the call returns early because there is no
     * data.
     */
    var selectionCallback: ((BMIDataBean) -> Unit)? = null

    /**
     * Returns the index in chartEntries that the view should centre on. Any exception falls back
     * to the last index, and an empty chartEntries gives -1, so callers must check the size first.
     */
    fun findSelectedIndex(): Int {
        try {

            // The comparison only runs for WEEK; any other range returns the last index at the
            // bottom.
            if (range == TimeRange.WEEK) {
                val previous = previousEntries
                if (previous.isNotEmpty()) {
                    val current = chartEntries

                    // If there are now fewer entries than in the snapshot, this block is skipped
                    // and the last index is returned.
                    if (current.size >= previous.size) {
                        var differenceCount = 0

                        // Count entries whose Y value changed
                        current.forEachIndexed { index, c ->
                            if (index < previous.size) {
                                if (c.y != previous[index].y) {
                                    differenceCount++
                                }
                            }
                        }

                        // Case 1: every entry changed, so the whole data set was replaced
                        if (current.size == previous.size && differenceCount == current.size) {
                            // Example: previous y values [70, 71] and current [72, 73] give two
                            // differences out of two, so 1 is returned and autoScroll is left
                            // unchanged.
                            return current.size - 1
                        }

                        // Case 2: Find first old entry that differs (entry change or date change)
                        current.forEachIndexed { index, c ->
                            // Check if this new index exists in previous entries
                            if (index >= previous.size) {
                                // Example: previous [70, 71] and current [70, 71, 72] have no
                                // differences at indices 0 and 1, so index 2 is returned here and
                                // auto-scrolling is switched off.
                                autoScroll = false
                                return index
                            }

                            // Compare both Y value (weight/BMI) and X value (date)
                            if (c.x != previous[index].x || c.y != previous[index].y) {
                                autoScroll = false
                                return index
                            }
                        }

                        // If loop finishes with no returned index, it means the old data did not change.
                        return current.size - 1

                    }
                } else {
                    // With no snapshot yet (for example on the first call), the newest entry is
                    // the one selected.
                    return chartEntries.size - 1
                }
            }

            return chartEntries.size - 1
        }
        catch (e : Exception) {
            e.printStackTrace()
        }
        return chartEntries.size - 1
    }

    /**
     * Rebuilds the whole chart from newRecords. Null or empty input returns right after the chart
     * is hidden, so the chart stays invisible and keeps its old data. isCompactChart additionally
     * jumps to the newest record after the normal positioning has run.
     */
    fun updateChart(
        newRecords: List<BMIDataBean>?,
        newIsMetric: Boolean,
        isCompactChart: Boolean,
        callback: ((BMIDataBean) -> Unit)?
    ) {

        // Hidden while it is being reconfigured; it is shown again by the delayed post at the end
        // of this method.
        chart.visibility = View.INVISIBLE

        // Keep the marker's entry only if chart is touched, auto-scroll is off, range is .week, and marker is set
        val isMarkerSet =
            chart.valuesToHighlight() && !autoScroll && range == TimeRange.WEEK &&
                    chart.marker != null && chart.marker is WeightMarkerView && timestamps.isNotEmpty()

        // This is read before timestamps is rebuilt below, so the marker's slot index is turned
        // into the day timestamp it had on the old axis. Only the single-entry branch uses this
        // value.
        val lastEntryXValue: Long =
            if (isMarkerSet) {
                val marker = chart.marker as WeightMarkerView
                val index = marker.lastEntryX.toInt()
                if (index >= 0 && index < timestamps.size)
                    timestamps[index]
                else
                    -1L
            } else {
                -1L
            }

        isMetric = newIsMetric
        selectionCallback = callback

        // Reset deceleration velocity of the touch listener
        if (chart.onTouchListener is BarLineChartTouchListener) {
            // Stops any fling still in progress, so that old momentum does not move the viewport
            // over the new data.
            val touchListener = chart.onTouchListener as BarLineChartTouchListener
            touchListener.stopDeceleration()
        }

        if (newRecords.isNullOrEmpty()) return

        when (range) {
            TimeRange.WEEK -> {
                records.clear()
                // Sorting keeps records in time order; the compact-chart step near the end sorts
                // again before taking the last element.
                records.addAll(newRecords.sortedBy { it.recordTime })
            }

            else -> {
            }
        }

        // Starts the window at the first day of the month three months before the current month,
        // and ends it at the first day of the month three months after it; the loop below only
        // widens this.
        resetRange()

        // Handle case where no data exists in current range
        if (records.isEmpty()) resetRange()

        // These locals shadow the fields and are copied into them after the loop. A value of 0
        // counts as unset, so a plotted 0 does not hold the minimum down.
        var minWeight = 0f
        var maxWeight = 0f
        records.forEach { record ->
            if (record.recordTime > maxRecordTime) {
                maxRecordTime = record.recordTime
            }
            // Because resetRange has already set both bounds, these checks only move them when a
            // record lies outside the default window.
            if (rangeStart == 0L || record.recordTime < rangeStart) {
                rangeStart = record.recordTime
            }
            if (rangeEnd == 0L || record.recordTime > rangeEnd) {
                rangeEnd = record.recordTime
            }

            // Converted with the isMetric value set above, so the range and the plotted entries
            // use the same unit.
            val weightOrBmi =
                if (showWeight) convertWeight(record).toFloat() else record.bmi

            if (minWeight == 0f) {
                minWeight = weightOrBmi
            } else if (weightOrBmi < minWeight) {
                minWeight = weightOrBmi
            }
            if (maxWeight == 0f || weightOrBmi > maxWeight) {
                maxWeight = weightOrBmi
            }

        }
        this.minWeight = minWeight
        this.maxWeight = maxWeight

        // Extend rangeStart/rangeEnd from the first day of their months
        calendar.timeInMillis = rangeStart
        // Example: a rangeStart in month M goes to the 1st of M and then back three months for
        // WEEK. The default window (M-3 to M+3 around the current month) therefore becomes M-6 to
        // M+6, which is about 365 daily slots.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        when (range) {
            TimeRange.WEEK -> calendar.add(Calendar.MONTH, -3)
            TimeRange.MONTH -> calendar.add(Calendar.MONTH, -12)
            TimeRange.YEAR -> calendar.add(Calendar.MONTH, -24)
        }
        rangeStart = calendar.timeInMillis

        calendar.timeInMillis = rangeEnd
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        when (range) {
            TimeRange.WEEK -> calendar.add(Calendar.MONTH, 3)
            TimeRange.MONTH -> calendar.add(Calendar.MONTH, 12)
            TimeRange.YEAR -> calendar.add(Calendar.MONTH, 24)
        }
        rangeEnd = calendar.timeInMillis

        // 1. Build X-axis label list for [rangeStart, rangeEnd) range (end exclusive)
        val startCal = Calendar.getInstance().apply { timeInMillis = rangeStart }
        val endCal = Calendar.getInstance().apply { timeInMillis = rangeEnd }

        // These three lists and labelIcons are rebuilt together, so index i means the same slot in
        // each of them.
        axisLabels.clear()
        timestamps.clear() // Clear old timestamps
        zeroEntries.clear()

        xAxisRenderer.labelIcons.clear() // Clear previous label data
        var currentX = 0f
        // Month of the last labelled position
        var lastMonth = -1

        // Each pass adds exactly one slot at currentX, and the end bound is exclusive. WEEK
        // advances by one day, MONTH by one week and YEAR by one month.
        while (startCal.before(endCal)) {

            when (range) {
                TimeRange.WEEK, TimeRange.MONTH -> {
                    // WEEK puts a rendered label only on the 1st of each month. MONTH puts one on
                    // the first slot that falls in a new month, which lastMonth tracks.
                    if (range == TimeRange.WEEK && startCal.get(Calendar.DAY_OF_MONTH) == 1 ||
                        range == TimeRange.MONTH && startCal.get(Calendar.MONTH) != lastMonth
                    ) {
                        lastMonth = startCal.get(Calendar.MONTH)
                        val label = XAxisLabel(currentX.toInt())
                        val timeInMillis = startCal.timeInMillis
                        val today = Calendar.getInstance()
                        val labelCal = Calendar.getInstance().apply { this.timeInMillis = timeInMillis }
                        val labelText: String
                        // Dates in the current calendar year use one best-fit skeleton pattern for
                        // the device locale; other years use the per-language patterns below.
                        if (today.get(Calendar.YEAR) == labelCal.get(Calendar.YEAR)) {
                            val locale = context.resources.configuration.locale
                            val bestDateTimePattern =
                                DateFormat.getBestDateTimePattern(locale, AppUtils.decode("", ""))
                            labelText = SimpleDateFormat(bestDateTimePattern, locale).format(Date(timeInMillis))
                        } else {
                            // Labels of other years carry a locale dependent pattern
                            val locale = context.resources.configuration.locale
                            // A fixed set of languages get a single hard-coded pattern. Every
                            // other language builds its pattern from the best-fit skeleton, either
                            // used as-is or with a suffix or prefix.
                            val format: java.text.DateFormat = if (locale.language in arrayOf(
                                    AppUtils.decode("", ""), AppUtils.decode("", ""),
                                    AppUtils.decode("", ""), AppUtils.decode("", ""),
                                    AppUtils.decode("", "")
                                )
                            ) {
                                SimpleDateFormat(AppUtils.decode("", ""), locale)
                            } else {
                                val bestDateTimePattern =
                                    DateFormat.getBestDateTimePattern(locale, AppUtils.decode("", ""))
                                val pattern = when (locale.language) {
                                    AppUtils.decode("", "") -> AppUtils.decode("", "")
                                    AppUtils.decode("", "") -> AppUtils.decode("", "")
                                    AppUtils.decode("", "") -> AppUtils.decode("", "")
                                    AppUtils.decode("", "") -> bestDateTimePattern + AppUtils.decode("", "")
                                    AppUtils.decode("", "") -> AppUtils.decode("", "") + bestDateTimePattern
                                    AppUtils.decode("", "") -> AppUtils.decode("", "")
                                    AppUtils.decode("", "") -> AppUtils.decode("", "")
                                    AppUtils.decode("", "") -> bestDateTimePattern + AppUtils.decode("", "")
                                    AppUtils.decode("", "") -> AppUtils.decode("", "")
                                    // For this language the pattern also depends on the locale's
                                    // country.
                                    AppUtils.decode("", "") ->
                                        if (AppUtils.decode("", "") == locale.country) AppUtils.decode("", "")
                                        else bestDateTimePattern + AppUtils.decode("", "")
                                    AppUtils.decode("", "") -> AppUtils.decode("", "")
                                    AppUtils.decode("", "") -> bestDateTimePattern + AppUtils.decode("", "")
                                    AppUtils.decode("", "") -> AppUtils.decode("", "")
                                    AppUtils.decode("", "") -> AppUtils.decode("", "")
                                    else -> bestDateTimePattern + AppUtils.decode("", "")
                                }
                                SimpleDateFormat(pattern, locale)
                            }
                            labelText = format.format(Date(timeInMillis))
                        }
                        label.text = labelText
                        label.color = textColor
                        xAxisRenderer.labelIcons.add(label)
                    }
                }

                TimeRange.YEAR -> {
                    // YEAR view labels only January slots, and uses the four-digit year as the
                    // text.
                    if (startCal.get(Calendar.MONTH) == Calendar.JANUARY) {
                        xAxisRenderer.labelIcons.add(
                            XAxisLabel(
                                currentX.toInt()
                            ).apply {
                                this.text = startCal.get(Calendar.YEAR).toString()
                                this.color = textColor
                            })
                    }
                }
            }

            // Both slot days and record days go through normalizeDay, so indexOf can match a
            // record time to its slot.
            timestamps.add(
                AppUtils2.normalizeDay(
                    startCal.timeInMillis
                )
            ) // Store timestamp of each original X position

            zeroEntries.add(Entry(   // Dummy entries for X-axis frame (ensures full range shown)
                currentX,
                0f
            ))

            when (range) {
                TimeRange.WEEK -> {
                    axisLabels.add(
                        startCal.get(
                            Calendar.DAY_OF_MONTH
                        ).toString()
                    )  // Day of month (1-31)
                    // One slot per day, so in WEEK mode the slot index equals the number of days
                    // since rangeStart.
                    startCal.add(Calendar.DAY_OF_YEAR, 1)
                }

                TimeRange.MONTH -> {
                    // Month view: label each week by the day of month of its first day
                    val saveCal =
                        startCal.time

                    val weekCal = Calendar.getInstance().apply { timeInMillis = saveCal.time }
                    weekCal.time = saveCal
                    // Moves back to the first day of the week. Example: with Calendar numbering
                    // (Sunday = 1), a Wednesday has DAY_OF_WEEK 4, so it moves back three days to
                    // Sunday.
                    weekCal.add(Calendar.DAY_OF_YEAR, -weekCal.get(Calendar.DAY_OF_WEEK) + 1)
                    axisLabels.add(weekCal.get(Calendar.DAY_OF_MONTH).toString())
                    startCal.add(Calendar.WEEK_OF_YEAR, 1)
                }

                TimeRange.YEAR -> {
                    // Year view: Show month numbers (1 - 12)
                    axisLabels.add(
                        (startCal.get(Calendar.MONTH) + 1).toString()
                    )
                    startCal.add(Calendar.MONTH, 1)
                }
            }
            // x values are consecutive integers starting at 0, which is why a slot index and an x
            // coordinate can be used interchangeably.
            currentX += 1f
        }

        // 2. Data entries - always create an entry with bean as data
        chartEntries.clear()
        // A record whose normalized day is not found in timestamps gets x = -1.
        records.forEach { record ->
            val xIndex = timestamps.indexOf(
                AppUtils2.normalizeDay(
                    record.recordTime
                )
            )
            val yValue =
                if (showWeight) convertWeight(record).toFloat() else record.bmi
            chartEntries.add(Entry(xIndex.toFloat(), yValue, record))
        }

        // 3. Single dataset handles both points and line
        val dataSet = LineDataSet(chartEntries).apply {
            setDrawCircles(true)
            setCircleRadius(4f)
            val accentColorInt = Color.parseColor(
                AppUtils.decode(
                    "",
                    ""
                )
            )
            // The dataset's default colour lists are cleared so that each list holds exactly one
            // colour, which then applies to every circle and line segment.
            if (circleColors == null) {
                circleColors = ArrayList()
            }
            circleColors.clear()
            circleColors.add(accentColorInt)

            setDrawCircleHole(true)
            circleHoleColor = Color.WHITE
            // The hole radius equals the circle radius, so each point is drawn as a white disc.
            setCircleHoleRadius(4f)
            val pathColor = Color.parseColor(
                AppUtils.decode(
                    "",
                    ""
                )
            )
            if (colors == null) {
                colors = ArrayList()
            }
            colors.clear()
            colors.add(pathColor)
            setLineWidth(8f)
            setDrawValues(false)
            highLightColor = Color.TRANSPARENT
            // Uses horizontal bezier smoothing at full intensity.
            mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            cubicIntensity = 1f
            setDrawFilled(false)
        }

        // 4. Add dummy entries for X-axis frame (ensures full range shown)
        val zeroDataSet = LineDataSet(zeroEntries).apply {
            // Highlighting is turned off here, so taps and highlightValue calls with dataset index
            // 0 always land on the record dataset, never on this frame line.
            isHighlightEnabled = false
            setDrawCircles(false)
            setDrawValues(false)
            if (colors == null) {
                colors = ArrayList()
            }
            colors.clear()
            colors.add(Color.WHITE)
        }

        // 5. Configure chart
        val data = LineData(dataSet, zeroDataSet)
        chart.data = data

        // Single X-axis with updated labels
        chart.xAxis.apply {
            // The formatter receives this controller, so it can read the current label lists.
            valueFormatter = XAxisLabelFormatter(this@WeightChartController)
            // A granularity of 1 matches the whole-number slot spacing.
            granularity = 1f
            yOffset = 5f
            setDrawAxisLine(false)
            setDrawGridLines(true)
            axisLineColor = accentColor
            gridColor = accentColor
            textColor = lineColor
            textSize = 11f
            typeface = ResourcesCompat.getFont(context, R.font.font_regular)
            position = XAxis.XAxisPosition.BOTH_SIDED
        }

        // Configure axes

        chart.axisRight.apply {
            isEnabled = false
        }
        chart.axisLeft.apply {
            setDrawGridLines(false)
            setDrawAxisLine(false)
            textColor = lineColor
            textSize = 11f
            typeface = ResourcesCompat.getFont(context, R.font.font_regular)
            axisLineColor = accentColor
            granularity = 0.5f
            setLabelCount(5)
            // Calling setLabelCount again with force = true fixes the axis to exactly five evenly
            // spaced labels, using the count that was just set.
            setLabelCount(labelCount, true)
            setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            valueFormatter = WeightAxisValueFormatter()

            // The padding is 30% of the value spread, with the spread counted as at least 10.
            // Example: 70–74 kg pads by 3, giving 67–77, and 60–80 pads by 6, giving 54–86. The
            // minimum is then clamped at 0.
            val range = maxWeight - minWeight

            //        for a clean layout
            val paddingValue = if (range < 10f) 10f else range
            val extraPadding = paddingValue * 0.3f

            val minimum = this@WeightChartController.minWeight - extraPadding
            axisMaximum = this@WeightChartController.maxWeight + extraPadding
            axisMinimum = if (minimum <= 0f) 0f else minimum
        }

        // 6. Extra offsets (after axis setup) for X-axis labels
        chart.setExtraBottomOffset(8f)  // Bottom padding for X-axis labels
        chart.setExtraTopOffset(30f)       // Top padding for marker

        // 7. Enable scaling
        chart.setScaleEnabled(true)
        // Only horizontal pinch-zoom is allowed, so the fixed Y range set above stays in place.
        chart.setScaleYEnabled(false)  // Y-axis scale not needed

        chart.setDoubleTapToZoomEnabled(false)  // Disable double-tap zoom

        // Installs the shared renderer whose labelIcons were rebuilt in the loop.
        chart.setXAxisRenderer(xAxisRenderer)

        // This axis side is used for every moveViewTo call below.
        val rightYAxisPos =
            YAxis.AxisDependency.LEFT

        // The right axis itself is disabled above; this only chooses which transformer its
        // renderer is bound to.
        if(isRightAligned) {
            chart.setRendererRightYAxis(
                YAxisRenderer(
                    chart.viewPortHandler, chart.axisRight,
                    chart.getTransformer(
                        YAxis.AxisDependency.RIGHT
                    )
                )
            )
        } else {
            chart.setRendererRightYAxis(
                YAxisRenderer(
                    chart.viewPortHandler, chart.axisRight,
                    chart.getTransformer(
                        rightYAxisPos
                    )
                )
            )
        }

        chart.legend.isEnabled = false
        chart.description.isEnabled = false

        // Set marker to show selected point info
        val marker =
            WeightMarkerView(context, isMetric, MarkerTapListener(this))

        chart.marker = marker

        chart.setRenderer(
            LineHighlightRenderer(
                chart,
                chart.getAnimator(),
                chart.viewPortHandler,
                CommonUtils()
            )
        )

        // Hand the current axis labels to the gesture helper
        gestureHelper.labelIcons.clear()
        // The helper gets its own copy of the labels, so clearing labelIcons on the next update
        // does not affect it.
        gestureHelper.labelIcons.addAll(xAxisRenderer.labelIcons)
        gestureHelper.labelIndex = 0
        chart.setOnChartGestureListener(
            WeightChartGestureListener(
                range,
                chart,
                gestureHelper
            )
        )

        try {
            // Set X-axis range: show all cols, limit scroll so X-axis ends at chart end
            chart.fitScreen()
            // The zoom is sized so that about nine slots fit on screen. Example: 365 daily slots
            // give a zoom of roughly 40.6.
            val xZoomScale =
                axisLabels.size / 9.0f  // About nine labels fit in view
            chart.zoom(xZoomScale, 1f, 0f, 0f)

            if (chartEntries.size == 0) {
                // Edge case: no data in this range
                val distanceFromStart = TimeUtils.startOfDay(rangeStart)
                val days = TimeUtils.startOfDay(System.currentTimeMillis())
                val daysFromStartToEnd = days - distanceFromStart
                val shiftDays = daysFromStartToEnd * 1.0 / 86400000L
                chart.moveViewTo(AppGlobals.roundDoubleToInt(abs(shiftDays)).toFloat(), 0f, rightYAxisPos)
            } else {
                if (chartEntries.size >= 2) {
                    // Use auto-selected index to centre highlight in view
                    val selectedIndex = findSelectedIndex()
                    // selectedIndex comes from comparing with the previous snapshot, so an edited
                    // or added entry is brought into view instead of always the newest.
                    val entry = chartEntries[selectedIndex]
                    val xOffset = if (chartEntries.size <= 4) 5f else 6f
                    // Puts the left edge of the view six slots before the entry (five when there
                    // are four or fewer entries), which keeps the point inside the roughly nine
                    // visible slots.
                    val targetX = entry.x - xOffset
                    val transformer = chart.getTransformer(rightYAxisPos)
                    chart.moveViewTo(targetX, 0f, rightYAxisPos)

                    chart.highlightValue(entry.x, 0)
                } else {
                    // Handle case with 1 entry
                    val distanceFromStart = TimeUtils.startOfDay(rangeStart)
                    // Uses the marker's previous day if there was one, otherwise the newest record
                    // time. Because each slot is one day, the day count from rangeStart gives the
                    // slot to highlight.
                    val days =
                        TimeUtils.startOfDay(if (lastEntryXValue >= 0) lastEntryXValue else maxRecordTime)
                    val daysFromStartToEnd = days - distanceFromStart
                    val shiftDays = daysFromStartToEnd * 1.0 / 86400000L // how much to shift the view to make the single entry visible
                    val shiftIndex = AppGlobals.roundDoubleToInt(abs(shiftDays))
                    val entry = chartEntries[0]
                    val xOffset = 4f
                    val targetX = entry.x - xOffset
                    val transformer = chart.getTransformer(rightYAxisPos)
                    chart.moveViewTo(targetX, 0f, rightYAxisPos)
                    chart.highlightValue(shiftIndex.toFloat(),
                        0
                    )
                }

                // Snapshot for detecting entry/date changes on next call
                if (range == TimeRange.WEEK) {
                    // Fresh Entry copies are stored, so the next call's comparison is against this
                    // call's x and y values.
                    previousEntries.clear()
                    chartEntries.forEach { entry ->
                        previousEntries.add(Entry(entry.x, entry.y, entry.data))
                    }
                }
            }

            // The listener is attached only if none of the positioning above threw.
            chart.setOnChartValueSelectedListener(WeightValueSelectedListener(this))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        chart.invalidate()

        // Select the newest entry
        if (isCompactChart) {
            val latestRecord = records.sortedBy { it.recordTime }.lastOrNull()
            if (latestRecord != null) {
                val targetTimestamp = latestRecord.recordTime
                // The record time is normalized the same way as the slot days, so the newest
                // record's slot is found; highlighting and moving to it override the earlier
                // positioning.
                val xIndex =
                    timestamps.indexOf(targetTimestamp?.let { AppUtils2.normalizeDay(it) }).toFloat()
                chart.highlightValue(xIndex, 0)
                chart.moveViewTo(xIndex, 0f, rightYAxisPos)
            }
        }

        // Shown 100 ms after the view moves and highlights above have been requested.
        chart.postDelayed({
            chart.visibility = View.VISIBLE
        }, 100)
    }

    /**
     * Converts a stored weight into the display unit. A weightUnit of 0 is treated as pounds and
     * any other value as kilograms. Example: 150 with unit 0 shows as about 68.04 in metric, and
     * 70 with another unit shows as about 154.32 otherwise.
     */
    fun convertWeight(bean: BMIDataBean): Double {
        return if (isMetric) {
            if (bean.weightUnit == 0) bean.weight * 0.45359237 else bean.weight
        } else {
            if (bean.weightUnit == 0) bean.weight else bean.weight * 2.2046226218487757
        }
    }

    /**
     * Sets rangeStart and rangeEnd to a default window of about six months around the current
     * month. It writes through the shared calendar field, which updateChart then reuses.
     */
    fun resetRange() {
        val now = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val timeInMillis = now.timeInMillis
        calendar.timeInMillis = timeInMillis
        // Example: if today is in month M, this gives rangeStart as the 1st of M-3 and, after
        // adding six months, rangeEnd as the 1st of M+3.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.add(Calendar.MONTH, -3)
        rangeStart = calendar.timeInMillis
        calendar.add(Calendar.MONTH, 6)
        rangeEnd = calendar.timeInMillis  // Center of range allows swipe left and right without losing data
    }

}
