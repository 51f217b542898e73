/*
 * Binds each string item into a row whose root view is expected to be a TextView, showing the text
 * that LocaleUtils.localizedFromIds returns for it with the default format options.
 */
package com.android.module.bp.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import formatting.FormatOptions
import app.util2.LocaleUtils
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

/**
 * 通用的可编辑备忘录列表适配器。
 */
class UniversalEditNoteAdapter protected constructor() : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_note) {

    /**
     * A null item, or a root that is not a TextView, leaves the row unchanged, so a reused row
     * keeps the text it had before.
     */
    override fun convert(holder: BaseViewHolder, item: String?) {
        item?.let {
            (holder.itemView as? TextView)?.text = LocaleUtils.localizedFromIds(item, null, FormatOptions.DEFAULT)
        }
    }
}
