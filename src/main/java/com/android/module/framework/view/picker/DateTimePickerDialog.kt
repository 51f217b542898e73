/*
 * Presents a bottom-sheet picker with year, month-day, hour and minute columns whose options never
 * run past the current moment. refreshPickers drives everything: fillOptions rebuilds the four
 * label arrays around a timestamp, and restorePickerPositions reapplies the selection through
 * setPickerValues. When the year, month-day or hour column moves, onValueChange rebuilds a
 * timestamp from the visible labels and refreshes, so the later columns match the chosen date.
 * Save joins the four labels into a date-time string, parses it to milliseconds and hands the
 * result to onTimeChangedListener. refreshPickers must run before the user interacts, because the
 * label arrays are lateinit.
 */
package com.android.module.framework.view.picker

import base.BaseActivity
import android.graphics.Typeface
import android.os.Bundle
import app.util.AppUtils2
import app.bp.ui.BaseBottomSheetDialog
import locale.AppLocales
import databinding.DateTimePickerBinding
import format.DateFormatUtils
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import androidx.core.content.res.ResourcesCompat
import app.util2.isLanguage
import app.helpers.CommonUtils
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class DateTimePickerDialog(context: BaseActivity) : BaseBottomSheetDialog(context, 0), NumberPickerView.OnValueChangeListener {

    /**
     * Created on first access, so refreshPickers may configure the pickers before onCreate passes
     * the same instance to setContentView.
     */
    val binding by lazy { DateTimePickerBinding.inflate(layoutInflater) }
    /**
     * Option labels for each column; a picker's value is an index into its array because
     * setPickerValues always sets the minimum to 0.
     */
    lateinit var arrayYear: Array<String?>
    lateinit var arrayMonthDay: Array<String?>
    lateinit var arrayTime: Array<String?>
    lateinit var arrayMin: Array<String?>
    /**
     * Receives the chosen time in milliseconds when Save is pressed.
     */
    var onTimeChangedListener: ((Long) -> Unit)? = null

    override fun onValueChange(picker: NumberPickerView?, oldVal: Int, newVal: Int) {
        if (picker == null) {
            return
        }
        // The year string is parsed on its own, and the current time is used if parsing fails; the
        // old month-day, hour and minute labels are passed on so they can be reselected in the
        // rebuilt lists.
        if (picker == binding.npvYear) {
            val oldYear = arrayYear[picker.value]!!
            val defaultDateFormat = CommonUtils.decode("", "")
            val dateFormat = SimpleDateFormat(defaultDateFormat, AppLocales.locale)
            val parsed = dateFormat.parse(oldYear, ParsePosition(0))
            val yearDate = parsed?.time ?: System.currentTimeMillis()
            val oldMonthDay = arrayMonthDay[binding.npvMonthDay.value]
            val oldHour = arrayTime[binding.npvTime.value]
            val oldMinute = arrayMin[binding.npvMinute.value]
            refreshPickers(yearDate, oldMonthDay, oldHour, oldMinute)
        } else if (picker == binding.npvMonthDay) {
            // Joins the current labels as year-monthDay hour:minute and parses them with
            // DateFormatUtils.dateTimePattern; a failed parse falls back to now.
            val oldYearMonthDay = "${arrayYear[binding.npvYear.value]}-${arrayMonthDay[binding.npvMonthDay.value]} ${arrayTime[binding.npvTime.value]}:${arrayMin[binding.npvMinute.value]}"
            val dateFormat = SimpleDateFormat(DateFormatUtils.dateTimePattern(), AppLocales.locale)
            val parsed = dateFormat.parse(oldYearMonthDay, ParsePosition(0))
            val monthDate = parsed?.time ?: System.currentTimeMillis()
            val oldMonthDay = arrayMonthDay[binding.npvMonthDay.value]
            val oldHour = arrayTime[binding.npvTime.value]
            val oldMinute = arrayMin[binding.npvMinute.value]
            refreshPickers(monthDate, oldMonthDay, oldHour, oldMinute)
        } else if (picker == binding.npvTime) {
            // The hour branch converts the month-day label through DateFormatUtils.formatMonthDay
            // and fixes the minutes at 00, so the rebuilt minute list is keyed to the start of the
            // chosen hour.
            val oldYearMonthDayHour = "${arrayYear[binding.npvYear.value]}-" + "${DateFormatUtils.formatMonthDay(context, arrayMonthDay[binding.npvMonthDay.value]!!, arrayYear[binding.npvYear.value])} ${arrayTime[binding.npvTime.value]}:00"
            val dayDate = DateFormatUtils.parseDateTime(oldYearMonthDayHour)
            val oldMonthDay = arrayMonthDay[binding.npvMonthDay.value]
            val oldHour = arrayTime[binding.npvTime.value]
            val oldMinute = arrayMin[binding.npvMinute.value]
            refreshPickers(dayDate, oldMonthDay, oldHour, oldMinute)
        }
    }

    /**
     * 刷新选择器
     */
    fun refreshPickers(oldDate: Long, oldMonthDay: String?, oldHour: String?, oldMinute: String?) {
        // Any exception while rebuilding falls back to the current time with toEnd set, which
        // selects the last entry of every column, that is the current year, today, the current
        // hour and the current minute.
        try {
            fillOptions(oldDate)
            restorePickerPositions(oldDate, false, oldMonthDay, oldHour, oldMinute)
        } catch (e: Exception) {
            fillOptions(System.currentTimeMillis())
            restorePickerPositions(System.currentTimeMillis(), true, oldMonthDay, oldHour, oldMinute)
            e.printStackTrace()
        }
    }

    /**
     * 填充选项列表
     *
     * @param curDate 选中的时间戳
     */
    private fun fillOptions(curDate: Long) {
        val now = System.currentTimeMillis()

        // 添加年份选项
        val yearOptions = ArrayList<String>()
        // Years run from 2016 through the current year inclusive: the start calendar keeps today's
        // time of day, so its current-year step is never after now.
        val minYearCal = Calendar.getInstance().apply {
            set(2016, 0, 1)
        }
        val maxYearCal = Calendar.getInstance().apply { AppUtils2.setTimeMillis(this, now) }
        while (!minYearCal.after(maxYearCal)) {
            yearOptions.add(SimpleDateFormat("yyyy", AppLocales.locale).format(Date(minYearCal.timeInMillis)))
            minYearCal.add(Calendar.YEAR, 1)
        }
        arrayYear = yearOptions.toTypedArray<String?>()

        // 添加月份天数选项
        val monthDayOptions = ArrayList<String>()
        val minMonthDayCal = Calendar.getInstance()
        AppUtils2.setTimeMillis(minMonthDayCal, curDate)
        AppUtils2.toStartOfYear(minMonthDayCal)
        // Month-day entries step one day at a time; when curDate is in the current year the list
        // stops at now, otherwise it stops at the point AppUtils2.toEndOfYear sets.
        val maxMonthDayCal = Calendar.getInstance()
        AppUtils2.setTimeMillis(maxMonthDayCal, curDate)

        // 如果是今年
        if (maxMonthDayCal.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            // 取当前时间
            AppUtils2.setTimeMillis(maxMonthDayCal, System.currentTimeMillis())
        } else {
            // 取年尾最后一天
            AppUtils2.toEndOfYear(maxMonthDayCal)
        }
        while (!minMonthDayCal.after(maxMonthDayCal)) {
            // The pattern is chosen for each entry from the app language, so Japanese and Chinese
            // get a 日 suffix, Korean a 일 suffix, and others a space between month and day.
            val formatString = if (isLanguage("ja") || isLanguage("zh")) {
                "MMMd日"
            } else if (isLanguage("ko")) {
                "MMMd일"
            } else {
                "MMM d"
            }
            monthDayOptions.add(SimpleDateFormat(formatString, AppLocales.locale).format(Date(minMonthDayCal.timeInMillis)))
            minMonthDayCal.add(Calendar.DAY_OF_MONTH, 1)
        }
        arrayMonthDay = monthDayOptions.toTypedArray<String?>()

        // 添加小时选项
        val hourOptions = ArrayList<String>()
        val minHourCal = Calendar.getInstance()
        minHourCal.timeInMillis = CommonUtils.startOfDay(curDate)
        val maxHourCal = Calendar.getInstance()
        val maxHourTime: Long
        // Hours stop at now when curDate is today, otherwise at the end of that day; at 14:37
        // today, for example, the labels are 00 to 14.
        if (CommonUtils.startOfDay(curDate) == CommonUtils.startOfDay(System.currentTimeMillis())) {
            maxHourTime = System.currentTimeMillis()
        } else {
            // 取当天结束时间
            maxHourTime = CommonUtils.endOfDay(curDate)
        }
        maxHourCal.timeInMillis = maxHourTime
        while (!minHourCal.after(maxHourCal)) {
            val format = SimpleDateFormat("HH", AppLocales.locale).format(Date(minHourCal.timeInMillis))
            // Only the first occurrence of each HH label is kept, so the same label never appears
            // twice in the column.
            if (!hourOptions.contains(format)) {
                hourOptions.add(format)
            }
            minHourCal.add(Calendar.HOUR, 1)
        }
        if (hourOptions.size == 25) {
            hourOptions.removeAt(24)
        }
        arrayTime = hourOptions.toTypedArray<String?>()

        // 添加分钟选项
        val minuteOptions = ArrayList<String>()
        val minMinuteCal = Calendar.getInstance()
        minMinuteCal.timeInMillis = CommonUtils.truncateToHour(curDate)
        val maxMinuteCal = Calendar.getInstance()
        val maxMinuteTime: Long
        // The minute list ends at the current minute only when curDate falls in the current hour
        // of today; otherwise it covers minutes 00 to 59 of curDate's hour. With now at 14:37 and
        // curDate anywhere in today's 14 o'clock hour it holds 00 to 37, 38 entries.
        if (CommonUtils.startOfDay(curDate) == CommonUtils.startOfDay(System.currentTimeMillis()) &&
            CommonUtils.truncateToHour(curDate) == CommonUtils.truncateToHour(System.currentTimeMillis())
        ) {
            // 取当前分钟的最后时刻
            val endCal = Calendar.getInstance()
            endCal.timeInMillis = System.currentTimeMillis()
            endCal.set(Calendar.SECOND, 59)
            endCal.set(Calendar.MILLISECOND, 999)
            maxMinuteTime = endCal.timeInMillis
        } else {
            // 取该小时的最后时刻
            val endCal = Calendar.getInstance()
            endCal.timeInMillis = curDate
            endCal.set(Calendar.MINUTE, 59)
            endCal.set(Calendar.SECOND, 59)
            endCal.set(Calendar.MILLISECOND, 999)
            maxMinuteTime = endCal.timeInMillis
        }
        maxMinuteCal.timeInMillis = maxMinuteTime
        while (!minMinuteCal.after(maxMinuteCal)) {
            val format = SimpleDateFormat("mm", AppLocales.locale).format(Date(minMinuteCal.timeInMillis))
            if (!minuteOptions.contains(format)) {
                minuteOptions.add(format)
            }
            minMinuteCal.add(Calendar.MINUTE, 1)
        }
        if (minuteOptions.size == 61) {
            minuteOptions.removeAt(60)
        }
        arrayMin = minuteOptions.toTypedArray<String?>()

        // 设置循环模式
        binding.npvTime.setWrapSelectorWheel(arrayTime.size == 24)
        binding.npvMinute.setWrapSelectorWheel(arrayMin.size == 60)
    }

    /**
     * 恢复选择器位置
     */
    private fun restorePickerPositions(date: Long, toEnd: Boolean, oldMonthDay: String?, oldHour: String?, oldMinute: String?) {
        // 查找年PickerIndex
        var yearRealIndex = 0
        val yearIndex: Int
        // toEnd selects the last entry of each column; otherwise the year is found by formatting
        // date, and 0 is used when that year is not offered.
        if (toEnd) {
            yearIndex = arrayYear.size - 1
        } else {
            yearRealIndex = arrayYear.indexOf(SimpleDateFormat("yyyy", AppLocales.locale).format(Date(date)))
            if (yearRealIndex == -1) {
                yearRealIndex = 0
            }
            yearIndex = yearRealIndex
        }
        setPickerValues(binding.npvYear, yearIndex, arrayYear.size - 1, arrayYear)

        // 查找月日PickerIndex
        var monthDayRealIndex = 0
        val monthDayIndex: Int
        // When oldMonthDay is non-null, the month-day, hour and minute columns are matched against
        // the previous labels by text; otherwise each is found by formatting date.
        if (toEnd) {
            monthDayIndex = this.arrayMonthDay.size - 1
        } else if (oldMonthDay != null) {
            monthDayRealIndex = this.arrayMonthDay.indexOf(oldMonthDay)
            monthDayIndex = monthDayRealIndex
        } else {
            monthDayRealIndex = arrayMonthDay.indexOf(SimpleDateFormat(DateFormatUtils.monthDayPattern(), AppLocales.locale).format(Date(date)))
            if (monthDayRealIndex == -1) {
                monthDayRealIndex = 0
            }
            monthDayIndex = monthDayRealIndex
        }
        setPickerValues(binding.npvMonthDay, monthDayIndex, arrayMonthDay.size - 1, arrayMonthDay)

        // 查找小时PickerIndex
        var hourRealIndex = 0
        val hourIndex: Int
        if (toEnd) {
            hourIndex = arrayTime.size - 1
        } else if (oldMonthDay != null) {
            hourRealIndex = arrayTime.indexOf(oldHour)
            hourIndex = hourRealIndex
        } else {
            hourRealIndex = arrayTime.indexOf(SimpleDateFormat("HH", AppLocales.locale).format(Date(date)))
            hourIndex = hourRealIndex
        }
        setPickerValues(binding.npvTime, hourIndex, arrayTime.size - 1, arrayTime)

        // 查找分钟PickerIndex
        var minuteRealIndex = 0
        val minuteIndex: Int
        if (toEnd) {
            minuteIndex = arrayMin.size - 1
        } else if (oldMonthDay != null) {
            minuteRealIndex = arrayMin.indexOf(oldMinute)
            minuteIndex = minuteRealIndex
        } else {
            minuteRealIndex = arrayMin.indexOf(SimpleDateFormat("mm", AppLocales.locale).format(Date(date)))
            minuteIndex = minuteRealIndex
        }
        setPickerValues(binding.npvMinute, minuteIndex, arrayMin.size - 1, arrayMin)
    }

    /**
     * Only the year, month-day and hour columns get the value listener, so moving the minute
     * column rebuilds nothing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.npvYear.setOnValueChangedListener(this)
        binding.npvMonthDay.setOnValueChangedListener(this)
        binding.npvTime.setOnValueChangedListener(this)
        // Unselected rows use the regular font, and the selected row uses the medium font with
        // bold style.
        val normalTypeface: Typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.font_regular), Typeface.NORMAL)
        val selectedTypeface: Typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.font_medium), Typeface.BOLD)
        binding.npvYear.setContentNormalTextTypeface(normalTypeface)
        binding.npvYear.setContentSelectedTextTypeface(selectedTypeface)
        binding.npvMonthDay.setContentNormalTextTypeface(normalTypeface)
        binding.npvMonthDay.setContentSelectedTextTypeface(selectedTypeface)
        binding.npvTime.setContentNormalTextTypeface(normalTypeface)
        binding.npvTime.setContentSelectedTextTypeface(selectedTypeface)
        binding.npvMinute.setContentNormalTextTypeface(normalTypeface)
        binding.npvMinute.setContentSelectedTextTypeface(selectedTypeface)
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        // The string has the same year-monthDay HH:mm shape the hour branch of onValueChange
        // builds, and DateFormatUtils.parseDateTime converts it before the listener runs and the
        // sheet closes.
        binding.btnSave.setOnClickListener {
            val selectedTime = DateFormatUtils.parseDateTime(
                "${arrayYear[binding.npvYear.value]}-" +
                    "${DateFormatUtils.formatMonthDay(context, arrayMonthDay[binding.npvMonthDay.value]!!, arrayYear[binding.npvYear.value])} " +
                    "${arrayTime[binding.npvTime.value]}:${arrayMin[binding.npvMinute.value]}"
            )
            onTimeChangedListener?.invoke(selectedTime)
            dismiss()
        }
    }

    companion object {
        const val INITIAL_FLAGS = 0

        /**
         * 设置选择器的值
         *
         * @param picker         目标选择器
         * @param newValue       新值（需要设置的位置）
         * @param newSpan        新的最大值（最后一项的位置）
         * @param newDisplayedVales 新的displayedVales
         */
        private fun setPickerValues(picker: NumberPickerView, newValue: Int, newSpan: Int, newDisplayedVales: Array<String?>) {
            // 基本检测，防止出错
            require(newDisplayedVales.isNotEmpty()) { "newDisplayedVales's length should not be 0." }
            // newSpan is the last index, so the array must hold at least newSpan + 1 labels for
            // every value to have one.
            require(newDisplayedVales.size >= newSpan + 1) { "newDisplayedVales's length should not be less than newSpan." }

            val originMin = picker.minValue
            // originSpan counts the values currently offered; min 0 and max 37, for example, give
            // 38.
            val originSpan = picker.maxValue - originMin + 1
            picker.value

            // 计算值
            val newMin = 0
            val newMax = newSpan

            // The minimum is fixed at 0 so values are array indices, and the branch order keeps
            // the labels at least as long as the range at every step: growing from 38 to 60
            // minutes installs the 60 labels before raising the max to 59, while shrinking from 60
            // to 38 lowers the max to 37 before installing the 38 labels.
            picker.minValue = newMin

            // 根据差量还是减量操作要分别进行
            if (newSpan + 1 > originSpan) {
                // 增量就先直接设置值
                picker.setDisplayedValues(newDisplayedVales)
                picker.maxValue = newMax
            } else {
                // 减量就先设置最大值
                picker.maxValue = newMax
                picker.setDisplayedValues(newDisplayedVales)
            }

            // 设置新值
            picker.value = newValue
        }
    }
}
