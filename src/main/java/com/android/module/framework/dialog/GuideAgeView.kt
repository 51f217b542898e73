/*
 * Builds an age page in code: a title above a 180dp-tall picker of ages 1 to 120 that starts at
 * the stored age. Each pick, whether by the user or through setSelectAge, writes AppSettings.age
 * unless skipSave is true, so skipSave must be set before any change it should hold back. next()
 * only calls onNext.
 */
package com.android.module.framework.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.data.Advanceable
import app.data.AppSettings
import com.android.module.framework.view.picker.NumberPickerView
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

/** The age page: a title over a picker of ages; a picked age is saved to the settings unless skipSave is set. */
class GuideAgeView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), Advanceable {

    class Binding(val titleView: TextView, val picker: NumberPickerView)

    val binding: Binding
    var isInDialog = false
    @JvmField
    var skipSave = false
    var onNext: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val titleView = TextView(context).apply { setText(R.string.age) }
        val picker = NumberPickerView(context).apply {
            minValue = 1
            maxValue = 120
            // A stored age outside the picker's range is clamped, so 0 shows as 1 and 150 as 120.
            value = AppSettings.age.coerceIn(1, 120)
            setOnValueChangedListener { _, _, newV -> if (!skipSave) AppSettings.age = newV }
        }
        addView(titleView)
        addView(picker, LayoutParams(LayoutParams.MATCH_PARENT, (180 * resources.displayMetrics.density).toInt()))
        binding = Binding(titleView, picker)
    }

    fun setSelectAge(age: Int) {
        // Clamps to the picker's own bounds and saves the clamped value, so setSelectAge(200)
        // stores 120.
        binding.picker.value = age.coerceIn(binding.picker.minValue, binding.picker.maxValue)
        if (!skipSave) AppSettings.age = binding.picker.value
    }

    override fun next() {
        onNext?.invoke()
    }
}
