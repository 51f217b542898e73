/*
 * Shows one saved BMI record as a row: it inflates the row layout, collects its child views into a
 * binding, and then `bind` fills them from a `BMIDataBean`. Before anything is shown, `bind`
 * rewrites the bean's weight, height and BMI into the current global units, so later reads see
 * converted values. Notes appear either as one line of text or as a flexbox list of tags, chosen
 * by the caller's flag. The BMI category supplies both the label text and the indicator colour.
 * Tapping the row opens the edit screen for the same bean.
 */
package com.android.module.bmi.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.bmi.ui.ItemBmiRecordBinding
import app.bmi.util.BmiCalculator
import app.coroutines.ArrayLists
import app.data.GlobalSettings
import app.util2.DecimalFormatter
import app.helpers.CommonUtils
import app.layout.LayoutChangeListener
import app.util.AppUtils2
import app.util2.isSpecialRegion
import app.util2.localizeFromIds
import app.view.setDebouncedClickListenerWithInterval
import bmi.MealTimeLabels
import com.android.module.bmi.db.BMIDataBean
import com.android.module.bmi.ui.AddBmiDataActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

class BmiRecordItemView constructor(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val binding: ItemBmiRecordBinding
    /**
     * Keyed by record id, so `bind` adds a layout listener to `tvBmi` only the first time it sees
     * an id; rebinding the same id adds none.
     */
    private val layoutListeners = mutableMapOf<Long, LayoutChangeListener>()

    var onDeleted: ((BMIDataBean) -> Unit)? = null

    init {
        // Inflation must come before `requireChild` runs, since every lookup below searches the
        // views inflated here.
        LayoutInflater.from(context).inflate(R.layout.layout_bmi_record_new2, this)

        binding = ItemBmiRecordBinding(
            this,
            requireChild(R.id.divider),
            requireChild(R.id.fl_notes),
            requireChild(R.id.indicator),
            requireChild(R.id.rvTags),
            requireChild(R.id.tv_age),
            requireChild(R.id.tv_bmi),
            requireChild(R.id.tvHeight),
            requireChild(R.id.tv_notes),
            requireChild(R.id.tv_time),
            requireChild(R.id.tv_unit),
            requireChild(R.id.tv_value)
        )
    }

    /**
     * Casts the found child to whatever type the binding expects, and throws with the resource
     * name when the id is missing from the inflated layout.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> requireChild(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException(AppUtils2.decode("", "") + resources.getResourceName(id))

    /**
     * Mutates `bmiData` in place when its units differ from the global settings, so a caller
     * holding the bean sees the converted values afterwards.
     */
    fun bind(bmiData: BMIDataBean, shouldShowNoteText: Boolean) {
        setBackgroundResource(R.drawable.ripple_item_history)
        val common16dp = context.resources.getDimensionPixelSize(R.dimen.dp_16)
        val verticalPadding20dp = context.resources.getDimensionPixelSize(R.dimen.dp_20)
        setPadding(common16dp, common16dp, common16dp, verticalPadding20dp)

        if (bmiData.id !in layoutListeners) {
            val listener = LayoutChangeListener(this)
            layoutListeners[bmiData.id] = listener
            binding.tvBmi.addOnLayoutChangeListener(listener)
        }

        // Weight and height are converted only as a pair, and BMI is recomputed from the converted
        // bean. After one pass the units match, so later binds skip this block.
        if (bmiData.weightUnit != GlobalSettings.weightUnitValue || bmiData.heightUnit != GlobalSettings.heightUnitValue) {
            bmiData.weight = ArrayLists.convertWeight(bmiData, GlobalSettings.weightUnitValue)
            bmiData.weightUnit = GlobalSettings.weightUnitValue
            bmiData.height = ArrayLists.convertHeight(bmiData, GlobalSettings.heightUnitValue)
            bmiData.heightUnit = GlobalSettings.heightUnitValue
            bmiData.bmi = BmiCalculator.calculateBmi(bmiData)
        }

        // The weight is capped at 551 before formatting, so any larger stored value shows as 551.
        binding.tvValue.text = DecimalFormatter(2, bmiData.weight.toDouble().coerceAtMost(551.0))()
        val unit = if (bmiData.weightUnit == 1) {
            ""
        } else {
            ""
        }
        binding.tvUnit.text = unit

        binding.tvTime.text = CommonUtils.formatDateTime(
            bmiData.recordTime,
            15
        )

        val rvTags = binding.rvTags
        rvTags.isSelected = true

        // note text
        val tvNotes = binding.tvNotes
        // Exactly one of `tvNotes` and `rvTags` is visible for a given flag. Their shared frame
        // `flNotes` is hidden below when there are no notes.
        tvNotes.visibility = if (shouldShowNoteText) View.VISIBLE else View.GONE

        // tags
        rvTags.visibility = if (shouldShowNoteText) View.GONE else View.VISIBLE

        if (bmiData.notes.isNullOrEmpty()) {
            binding.flNotes.visibility = View.GONE
        } else {
            binding.flNotes.visibility = View.VISIBLE
            if (shouldShowNoteText) {
                val context = context
                val notes = bmiData.notes
                // Each note is localized through the meal-time label ids, and each entry ends with
                // a space.
                val textString = buildString {
                    notes?.forEach {
                        append(AppUtils2.decode("", ""))
                        append(it.localizeFromIds(context, MealTimeLabels.mealTimeLabelIds))
                        append(" ")
                    }
                }
                tvNotes.text = textString
            } else {
                // A new flexbox manager and adapter are set on every bind. Each tag becomes "#"
                // plus its localized label and a trailing space.
                rvTags.isEnabled = false
                val flexLayoutManager = FlexboxLayoutManager(context)
                rvTags.layoutManager = flexLayoutManager
                val notes = bmiData.notes
                rvTags.adapter = NoteAdapter(
                    notes?.mapTo(ArrayList(notes.size)) {
                        "#" + it.localizeFromIds(context, MealTimeLabels.mealTimeLabelIds) + " "
                    }
                )
            }
        }

        // The category's `name` becomes the label text, and its `color` (fetched again below)
        // tints the indicator.
        val bmiLongColor = ArrayLists.getBmiLongSmartColor(bmiData)

        // The two branches differ only in the separator between the word BMI and the value. Both
        // append the value to one decimal place and then ')'.
        if (isSpecialRegion()) {
            binding.tvBmi.text = StringBuilder(bmiLongColor.name).append(AppUtils2.decode("", "")).append(context.getString(R.string.bmi)).append(
                AppUtils2.decode("", "")).append(DecimalFormatter(1, bmiData.bmi)()).append(')').toString()
        } else {
            binding.tvBmi.text = StringBuilder(bmiLongColor.name).append(AppUtils2.decode("", "")).append(context.getString(R.string.bmi)).append(':').append(DecimalFormatter(1, bmiData.bmi)()).append(')').toString()
        }
        binding.tvBmi.isSelected = true
        // With ANY_RTL, any strong right-to-left character in the label makes the whole line lay
        // out right to left.
        binding.tvBmi.textDirection = View.TEXT_DIRECTION_ANY_RTL

        val indicatorColor = ArrayLists.getBmiLongSmartColor(bmiData).color
        binding.indicator.setBackgroundColor(indicatorColor)

        // Height unit 0 is shown in centimetres. Any other unit is split into feet and inches.
        val strHeight: String = if (bmiData.heightUnit == 0) {
            app.util.AppUtils.getAppContext().getString(
                R.string.height_xx_cm,
                app.util.AppUtils.getAppContext().getString(R.string.height),
                DecimalFormatter(1, bmiData.height.toDouble())()
            )
        } else {
            val (feet, inches) = ArrayLists.feetAndInches(bmiData.height.toDouble())

            var feetInt = feet.toInt()
            var inchesInt = app.util.AppUtils.roundDoubleToInt(inches.toDouble())
            // Rounding can push inches up to 12. For example, 5 ft 11.6 in would round to 5 ft 12
            // in, which is shown as 6 ft 0 in.
            if (inchesInt == 12) {
                feetInt++
                inchesInt = 0
            }

            app.util.AppUtils.getAppContext().getString(
                R.string.height_xx_ft_in,
                app.util.AppUtils.getAppContext().getString(R.string.height),
                feetInt.toString(),
                inchesInt.toString()
            )
        }
        binding.tvHeight.text = strHeight

        binding.tvAge.text = resources.getString(R.string.age_xx, bmiData.age.toString())

        // The listener is replaced on every bind. It launches the edit screen with this same bean,
        // and taps inside the 600 ms interval are debounced.
        setDebouncedClickListenerWithInterval(600L) {
            AddBmiDataActivity.launcher.launch(context, bmiData)
        }

        // The size depends on the formatted string's length. "72.5" has 4 characters, so it gets
        // the smaller `sp_24`, while "72" gets `sp_27`.
        if (binding.tvValue.length() < 4) {
            binding.tvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_27))
        } else {
            binding.tvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_24))
        }
    }

    /**
     * Shows each tag string at `sp_12` size. If the item view is not a `TextView`, the row is left
     * as inflated.
     */
    inner class NoteAdapter(list: ArrayList<String>?) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_note, list) {
        public override fun convert(helper: BaseViewHolder, data: String) {
            val view = helper.itemView as? TextView
            view?.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.sp_12))
                text = data
            }
        }

    }
}
