/*
 * Shows plain note strings in a single TextView per row, with resource-driven text size and color.
 * The secondary constructor supplies sp_15 and text_202F42 as defaults.
 */
package com.android.module.framework.adapter

import android.util.TypedValue
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

class NotesAdapter(
    @DimenRes val textSizeRes: Int,
    @ColorRes  val textColorRes: Int,
    data: ArrayList<String>
) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_note, data) {
    constructor(data: ArrayList<String>) : this(R.dimen.sp_15, R.color.text_202F42, data)
    override fun convert(helper: BaseViewHolder, item: String?) {
        val tv = helper.itemView as? TextView ?: return
        // getDimension already returns pixels, so COMPLEX_UNIT_PX avoids scaling the size a second
        // time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.context.resources.getDimension(textSizeRes))
        tv.setTextColor(ContextCompat.getColor(tv.context, textColorRes))
        tv.text = item
    }
}
