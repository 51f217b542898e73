/*
 * Builds a gender page in code: a title, a two-row list and an extra text view below it.
 * currGender is the index into genders of the marked row. setCurrGender changes that index and
 * rebinds the rows, and each bind gives its row a GenderClickListener that is told whether that
 * row is the current one. next() only calls onNext.
 */
package com.android.module.framework.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bp.ui.GenderClickListener
import app.data.Advanceable
import com.chad.library.adapter.base.BaseViewHolder
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

/** The gender page: a title, a list of the two genders (0 male, 1 female) with the current one marked, an extra note. */
class GuideGenderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), Advanceable {

    class Binding(val titleView: TextView, val list: RecyclerView, val extraView: TextView)

    /**
     * A row's position in this array is its gender code, 0 for male and 1 for female, and the
     * array size is the row count.
     */
    private val genders = intArrayOf(R.string.male, R.string.female)
    /**
     * Starts at 0, so the male row is marked until setCurrGender is called.
     */
    private var currGender = 0
    private var selectedWhenClick = false
    var onNext: (() -> Unit)? = null

    @JvmField
    val adapter = object : RecyclerView.Adapter<BaseViewHolder>() {
        override fun getItemCount() = genders.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val row = TextView(parent.context).apply {
                gravity = Gravity.CENTER
                minHeight = (56 * resources.displayMetrics.density).toInt()
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            return BaseViewHolder(row)
        }
        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            val row = holder.itemView as TextView
            row.setText(genders[position])
            // Only a currGender of 0 or 1 marks a row; any other value leaves both rows unmarked.
            row.isSelected = position == currGender
            row.setBackgroundColor(if (position == currGender) 0xFFE3ECFF.toInt() else 0)
            // A new listener is made on every bind, so its flag reflects currGender only as of the
            // last bind.
            row.setOnClickListener(GenderClickListener(position == currGender, this@GuideGenderView, holder))
        }
    }

    val binding: Binding

    init {
        orientation = VERTICAL
        val titleView = TextView(context).apply { setText(R.string.gender) }
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        list.adapter = adapter
        val extraView = TextView(context)
        addView(titleView)
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(extraView)
        binding = Binding(titleView, list, extraView)
    }

    fun setCurrGender(gender: Int) {
        currGender = gender
        // Rebinds both rows so the highlight and each row's listener flag follow the new value.
        adapter.notifyDataSetChanged()
    }

    fun getCurrGender(): Int = currGender

    fun getSelectedWhenClick(): Boolean = selectedWhenClick

    override fun next() {
        onNext?.invoke()
    }

}
