/*
 * Hosts three number pickers (named systolic, diastolic and pulse) inside an inflated layout, all
 * fed from label arrays built once in the constructor. The constructor inflates and binds the
 * child views, applies fonts and fills the arrays. bindData then attaches one change listener to
 * all three pickers and calls setDisplayData, which positions each picker from a HealthRecord
 * through the shared setPickerValues helper. Picker positions are indexes into the arrays, so a
 * reading becomes an index by subtracting the array's starting number. The color setters can be
 * called any time after construction and only restyle the views.
 */
package com.android.module.bp.views.picker

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.android.module.framework.view.picker.NumberPickerView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import bindings.PickerViews
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import listeners.ValueChangeListener
import observers.GlobalLayoutListener
import app.bp.viewmodel.HealthRecord
import app.util.AppUtils
import app.util.AppUtils2

class RecordPickerView(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs, 0) {
    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Loads displayedValues into numberPickerView with the range
         * DEFAULT_INDEX..currentMaxValue and selects index selIdx; the view parameter is not read.
         * The array must be non-null, non-empty and hold at least currentMaxValue + 1 entries,
         * otherwise IllegalArgumentException is thrown before the picker is touched. For example,
         * currentMaxValue 280 needs 281 labels, which is exactly what pressureValues holds. selIdx
         * is not range-checked here.
         */
        @JvmStatic
        fun setPickerValues(
            view: RecordPickerView,
            numberPickerView: NumberPickerView,
            selIdx: Int,
            currentMaxValue: Int,
            displayedValues: Array<String?>?,
        ) {

            if (displayedValues == null)
                throw IllegalArgumentException(AppUtils2.decode("", ""))

            if (displayedValues.isEmpty())
                throw IllegalArgumentException(AppUtils2.decode("", ""))

            // required number of displayed values
            val diaMAxNumberSeletedIndex = currentMaxValue + DEFAULT_INDEX + 1

            if (displayedValues.size < diaMAxNumberSeletedIndex)
                throw IllegalArgumentException(AppUtils2.decode("", ""))

            //int getMinValue(); trả ra giá trị nhỏ nhất ngay lập tức
            val currentMinValue = numberPickerView.minValue

            val oldMaxValue = numberPickerView.maxValue
            // Width of the range before this call, measured with the picker's existing minimum,
            // and compared below against the required entry count.
            val currentRangeSize = oldMaxValue - currentMinValue + 1

            //Lấy giá trị Hiện tại
            numberPickerView.value

            //Đặt giá trị nhỏ nhất của NPV về DEFAULT_INDEX
            numberPickerView.minValue = DEFAULT_INDEX

            // When the new range is wider, the array goes in before the maximum is raised;
            // otherwise the maximum is lowered first, so the range is never widened beyond the
            // array currently installed. Example: an old range of 0..100 (101 entries) with
            // currentMaxValue 280 gives 281 > 101, so the first branch runs.
            if (diaMAxNumberSeletedIndex > currentRangeSize) {
                numberPickerView.setDisplayedValues(displayedValues)
                numberPickerView.maxValue = currentMaxValue
            } else {
                numberPickerView.maxValue = currentMaxValue

                numberPickerView.setDisplayedValues(displayedValues)
            }

            // Cập nhật lại giá trị chọn cũ/ hoặc giá trị chọn mới
            numberPickerView.value = selIdx

        }
    }

    /**
     * Child views found in the inflated layout; this is non-null once the constructor completes,
     * because a missing view aborts construction.
     */
    @JvmField
    val pickers: PickerViews
    /**
     * Number shown at index 0 of pressureValues; subtracting it from a reading gives a picker
     * index.
     */
    @JvmField
    val minPressure: Int = 20
    /**
     * Number shown at index 0 of pulseValues; the pulse picker's index is the reading minus this.
     */
    @JvmField
    val minPulse: Int = 40
    /**
     * 281 labels starting at 20 cover the values 20 through 300.
     */
    @JvmField
    val pressureCount: Int = 281
    /**
     * 181 labels starting at 40 cover the values 40 through 220.
     */
    @JvmField
    val pulseCount: Int = 181

    /**
     * Filled in the constructor, so every entry is non-null after construction despite the
     * nullable element type.
     */
    @JvmField
    val pressureValues: Array<String?> = arrayOfNulls(pressureCount)
    @JvmField
    val pulseValues: Array<String?> = arrayOfNulls(pulseCount)

    init {
        // Inflated without attaching and then added explicitly, so the layout root becomes a child
        // of this LinearLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_data_picker, this, false)
        addView(view)

        // id of the child view being looked up, reported when it is missing
        var missingId = R.id.barrier_title
        // Each lookup sets missingId before it runs, so when one returns null the run block yields
        // null with missingId naming the first absent view. The barrier and guidelines are only
        // checked for presence and are not kept.
        val foundViews: PickerViews? = run {
            if (ViewBindings.findChildViewById<Barrier>(view, R.id.barrier_title) == null) return@run null
            missingId = R.id.bg_picker
            val bgPicker = ViewBindings.findChildViewById<View>(view, R.id.bg_picker) ?: return@run null
            missingId = R.id.gl_1
            if (ViewBindings.findChildViewById<Guideline>(view, R.id.gl_1) == null) return@run null
            missingId = R.id.gl_2
            if (ViewBindings.findChildViewById<Guideline>(view, R.id.gl_2) == null) return@run null
            missingId = R.id.npv_diastolic
            val npvDiastolic = ViewBindings.findChildViewById<NumberPickerView>(view, R.id.npv_diastolic) ?: return@run null
            missingId = R.id.npv_pulse
            val npvPulse = ViewBindings.findChildViewById<NumberPickerView>(view, R.id.npv_pulse) ?: return@run null
            missingId = R.id.npv_systolic
            val npvSystolic = ViewBindings.findChildViewById<NumberPickerView>(view, R.id.npv_systolic) ?: return@run null
            missingId = R.id.tv_diastolic_title
            val tvDiastolicTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_diastolic_title) ?: return@run null
            missingId = R.id.tv_pulse_title
            val tvPulseTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_pulse_title) ?: return@run null
            missingId = R.id.tv_systolic_title
            val tvSystolicTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_systolic_title) ?: return@run null

            // the layout root must be a ConstraintLayout
            view as ConstraintLayout
            PickerViews(bgPicker, npvDiastolic, npvPulse, npvSystolic, tvDiastolicTitle, tvPulseTitle, tvSystolicTitle)
        }
        // Appends the resource name of the first missing id, e.g. the npv_pulse entry when only
        // that picker is absent.
        pickers = foundViews
            ?: throw NullPointerException(AppUtils2.decode("", "") + view.resources.getResourceName(missingId))

        // Registers a layout callback that holds this view; nothing is registered if
        // viewTreeObserver is null.
        viewTreeObserver?.addOnGlobalLayoutListener(GlobalLayoutListener(this))

        // Each picker draws unselected rows in the regular font and the selected row in the bold
        // font.
        val regularTypeface: Typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.font_regular), Typeface.NORMAL)
        val boldTypeface: Typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.font_bold), Typeface.NORMAL)
        pickers.npvSystolic.setContentNormalTextTypeface(regularTypeface)
        pickers.npvSystolic.setContentSelectedTextTypeface(boldTypeface)
        pickers.npvDiastolic.setContentNormalTextTypeface(regularTypeface)
        pickers.npvDiastolic.setContentSelectedTextTypeface(boldTypeface)
        pickers.npvPulse.setContentNormalTextTypeface(regularTypeface)
        pickers.npvPulse.setContentSelectedTextTypeface(boldTypeface)

        // Index i maps to the label minPressure + i, e.g. index 100 shows 120.
        for (i in 0 until pressureCount) {
            pressureValues[i] = (minPressure + i).toString()
        }
        // Pulse labels follow the same pattern: index 0 is 40 and index 180 is 220.
        for (i in 0 until pulseCount) {
            pulseValues[i] = (minPulse + i).toString()
        }
    }

    /**
     * Positions the three pickers from record. Systolic is set from highLimit, diastolic from
     * warnLimit and pulse from lowLimit, each turned into an index by subtracting the first
     * label's number. A highLimit of 120 selects index 100, whose label is 120. Both pressure
     * pickers span indexes 0..280 and the pulse picker spans 0..180.
     */
    private fun setDisplayData(record: HealthRecord) {
        val pulseValueArray = pulseValues
        val pressureValueArray = pressureValues
        val startP = minPressure
        val endPulse = pulseCount
        val endP = pressureCount
        val pickerViews = pickers

        try {
            val diaStoParam = pickerViews.npvSystolic
            val diaHighBias = record.highLimit - startP
            val diaMaxIndex = endP - 1

            setPickerValues(
                this,
                diaStoParam,
                diaHighBias,
                diaMaxIndex,
                pressureValueArray
            )

            val diaStoParam2 = pickerViews.npvDiastolic
            val diaWarnBias = record.warnLimit - startP

            setPickerValues(
                this,
                diaStoParam2,
                diaWarnBias,
                diaMaxIndex,
                pressureValueArray
            )

            val diaStoParam3 = pickerViews.npvPulse
            val pulseBias = record.lowLimit - minPulse
            val pulseMaxIndex = endPulse - 1

            setPickerValues(
                this,
                diaStoParam3,
                pulseBias,
                pulseMaxIndex,
                pulseValueArray
            )

        } catch (e: Exception) {
            // Any exception from the three calls, including one raised after earlier pickers were
            // already set, resets all three to index 0. The pickers then show 20, 20 and 40, and
            // the stack trace is printed.
            val diaStoParam = pickerViews.npvSystolic

            val pressureLimitMinus = endP - 1
            val defaultBias = 0
            setPickerValues(
                this,
                diaStoParam,
                defaultBias,
                pressureLimitMinus,
                pressureValueArray
            )

            val diaStoParam2 = pickerViews.npvDiastolic

            setPickerValues(
                this,
                diaStoParam2,
                defaultBias,
                pressureLimitMinus,
                pressureValueArray
            )

            val diaStoParam3 = pickerViews.npvPulse
            val defaultValue = 0
            val pulseLimitMinus = endPulse - 1

            setPickerValues(
                this,
                diaStoParam3,
                defaultValue,
                pulseLimitMinus,
                pulseValueArray
            )

            e.printStackTrace()
        }
    }

    /**
     * Attaches the same listener to all three pickers before setting their positions from record,
     * so it is already in place when setDisplayData assigns values.
     */
    fun bindData(record: HealthRecord, listener: ValueChangeListener) {
        val diaStoParam = pickers
        val diaValueChange = listener
        diaStoParam.npvSystolic.setOnValueChangedListener(diaValueChange)
        diaStoParam.npvDiastolic.setOnValueChangedListener(diaValueChange)
        diaStoParam.npvPulse.setOnValueChangedListener(diaValueChange)

        setDisplayData(record)
    }

    /**
     * color:
     * select text color TRUE ? default BLACK : FALSE --> WHITE
     */
    fun setSelectTextColor(colorSwitch: Boolean) {
        // Only the selected-row color of the three pickers changes; the background tint is left as
        // it is.
        val caseResult =
            if (colorSwitch) R.color.black else R.color.white

        val tvSelectColor = caseResult

        val pickers = pickers
        pickers.npvSystolic.setSelectedTextColor(
            ContextCompat.getColor(context, tvSelectColor)
        )

        pickers.npvDiastolic.setSelectedTextColor(
            ContextCompat.getColor(context, tvSelectColor)
        )

        pickers.npvPulse.setSelectedTextColor(
            ContextCompat.getColor(context, tvSelectColor)
        )
    }

    /**
     * The background is tinted with the color passed through AppUtils.withAlpha with 25, while
     * selected text in all three pickers uses the color unchanged.
     */
    fun setSelectedColor(color: Int) {
        val backgroundTintList = ColorStateList.valueOf(AppUtils.withAlpha(color, 25))

        val pickers = pickers
        pickers.bgPicker.backgroundTintList = backgroundTintList
        pickers.npvSystolic.setSelectedTextColor(color)
        pickers.npvDiastolic.setSelectedTextColor(color)
        pickers.npvPulse.setSelectedTextColor(color)
    }

    /**
     * Makes the same text update as setSelectedColor without touching the background tint.
     */
    fun setTextColors(color: Int) {
        val pickerColor = color

        val pickers = pickers
        pickers.npvSystolic.setSelectedTextColor(pickerColor)
        pickers.npvDiastolic.setSelectedTextColor(pickerColor)
        pickers.npvPulse.setSelectedTextColor(pickerColor)
    }

}
