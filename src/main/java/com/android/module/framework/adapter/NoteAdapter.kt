/*
 * Shows tag strings as toggleable chips and tracks the chosen ones in selected. Initial notes seed
 * the selection, convert formats each chip and styles it by selection state, and taps go to a
 * TagClickListener holding this adapter, the tag and its view. styleTag is static so other code
 * can restyle a chip.
 */
package com.android.module.framework.adapter

import android.graphics.Color
import android.widget.TextView

import listener.TagClickListener

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

class NoteAdapter(
    list: List<String>,
    initialNotes: List<String>?,
    val formatter: (String) -> String,
    val onSelectionChanged: (List<String>) -> Unit,
) : BaseQuickAdapter<String?, BaseViewHolder>(R.layout.item_tag, list) {

    val selected = ArrayList<String>()

    init {
        // Only initial notes that also appear in list are kept as selected.
        initialNotes?.forEach { if (it.toString() in list) selected.add(it.toString()) }
    }

    override fun convert(helper: BaseViewHolder, item: String?) {
        val title = item?.toString() ?: return
        // The holder is excluded from recycling, so each chip keeps its own listener and style.
        helper.setIsRecyclable(false)

        // The item view itself must be a TextView; otherwise nothing is bound.
        val tv = helper.itemView as? TextView ?: return
        tv.text = formatter.invoke(title)
        styleTag(tv, selected.contains(title))

        tv.setOnClickListener(TagClickListener(this, title, tv))
    }

    companion object {
        @JvmStatic
        fun styleTag(tv: TextView, sel: Boolean) {
            tv.setBackgroundResource(if (sel) R.drawable.ripple_tag_selected else R.drawable.ripple_tag_normal)
            tv.setTextColor(if (sel) Color.WHITE else Color.BLACK)
        }
    }
}
