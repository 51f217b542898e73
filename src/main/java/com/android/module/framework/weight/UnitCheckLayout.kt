/*
 * A vertical picker with two options whose labels come from a string array. The array is chosen by
 * the first attribute of the UnitCheckLayout styleable and defaults to unit_weight. Tapping a row
 * first checks that row's box and unchecks the other through setCheckIndex, then passes the index,
 * 0 or 1, to checkClickListener. Calling setCheckIndex directly changes the visible selection
 * without running the callback.
 */
package com.android.module.framework.weight

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.databinding.LayoutUnitCheckBinding
import app.view.OnClickHandler
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

class UnitCheckLayout(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0) {
    private val binding: LayoutUnitCheckBinding
    var checkClickListener: ((Int) -> Unit)? = null
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_unit_check, this)
        // 布局缺少必需的子 View 时直接抛出
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        val cbUnit1 = ViewBindings.findChildViewById<CheckBox>(this, R.id.cb_unit_1)
            ?: missingView(R.id.cb_unit_1)
        val cbUnit2 = ViewBindings.findChildViewById<CheckBox>(this, R.id.cb_unit_2)
            ?: missingView(R.id.cb_unit_2)
        val llUnit1 = ViewBindings.findChildViewById<LinearLayout>(this, R.id.ll_unit_1)
            ?: missingView(R.id.ll_unit_1)
        val llUnit2 = ViewBindings.findChildViewById<LinearLayout>(this, R.id.ll_unit_2)
            ?: missingView(R.id.ll_unit_2)
        val tvUnit1 = ViewBindings.findChildViewById<TextView>(this, R.id.tv_unit_1)
            ?: missingView(R.id.tv_unit_1)
        val tvUnit2 = ViewBindings.findChildViewById<TextView>(this, R.id.tv_unit_2)
            ?: missingView(R.id.tv_unit_2)
        binding = LayoutUnitCheckBinding(this, cbUnit1, cbUnit2, llUnit1, llUnit2, tvUnit1, tvUnit2)
        this.orientation = VERTICAL
        val ta = context.obtainStyledAttributes(attrs, R.styleable.UnitCheckLayout)
        // Index 0 is the first attribute in the styleable; when it is not set, unit_weight is
        // used.
        val menus = ta.getResourceId(0, R.array.unit_weight)
        ta.recycle()
        // The array needs at least two entries, or the indexing below throws.
        val array = resources.getStringArray(menus)
        binding.tvUnit1.text = array[0]
        binding.tvUnit2.text = array[1]
        binding.llUnit1.setOnClickListener(OnClickHandler<LinearLayout> {
            setCheckIndex(0)
            checkClickListener?.invoke(0)
        })
        binding.llUnit2.setOnClickListener(OnClickHandler<LinearLayout> {
            setCheckIndex(1)
            checkClickListener?.invoke(1)
        })
    }
    /**
     * Any index other than 0 selects the second box, so 1 and 5 both check cbUnit2; exactly one
     * box ends up checked.
     */
    fun setCheckIndex(index: Int) {
        binding.cbUnit1.isChecked = index == 0
        binding.cbUnit2.isChecked = index != 0
    }
    /**
     * Equivalent to assigning checkClickListener directly, and it replaces any earlier callback.
     */
    fun setOnCheckClickListener(callback: (Int) -> Unit) {
        checkClickListener = callback
    }
}
