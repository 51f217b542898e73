/*
 * A single-label day cell that inflates its own layout, keeps a checked state and mirrors it into
 * the selected state of the bound container. The state can be read as a boolean or as the string
 * "1" or "0", and set from an int flag. The first styleable attribute, true by default, decides
 * whether a tap toggles the cell.
 */
package com.android.module.framework.weight.weekview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.TextView
import databinding.CheckableTextViewBinding
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import androidx.viewbinding.ViewBindings as ViewUtils

class CheckableTextView(
    context: Context, attrs: AttributeSet,
) : FrameLayout(context, attrs, 0), Checkable {

    /**
     * Inflates with attachToRoot true, then finds tv_week among the children; a missing label
     * throws NullPointerException during construction.
     */
    private val binding = run {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_checkable_textview, this, true)
        val label = ViewUtils.findChildViewById(this, R.id.tv_week) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.tv_week)
            )
        CheckableTextViewBinding(this, label)
    }

    var dayIndex: Int = 0

    var text: String = ""
        set(value) {
            binding.label.text = value
            field = value
        }

    private var checked: Boolean = false

    val checkedFlag get() = if (checked) "1" else "0"

    init {
        // Goes through setChecked, which uses binding, so binding must stay declared above this
        // block.
        isChecked = false
        val array = context.obtainStyledAttributes(attrs, R.styleable.CheckableTextView)
        val enable = array.getBoolean(0, true)
        array.recycle()
        if (enable) {
            setOnClickListener { toggle() }
        }
    }

    override fun toggle() {
        isChecked = !checked
    }

    override fun isChecked(): Boolean {
        return checked
    }

    override fun setChecked(checked: Boolean) {
        this.checked = checked
        binding.container.isSelected = checked
    }

    /**
     * Only 1 checks the cell; 0 and every other value uncheck it.
     */
    fun setCheckedFlag(checkedFlag: Int) {
        isChecked = checkedFlag == 1
    }
}
