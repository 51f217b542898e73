/*
 * Shows a list of saved records, binding each row through its BsRecordItemView. Row taps are
 * debounced at 600 ms and sent to a HistoryItemClick built from this adapter and the row's record.
 */
package com.android.module.bs.adapter

import androidx.fragment.app.FragmentActivity
import clicks.HistoryItemClick
import com.android.module.bs.views.BsRecordItemView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.view.setDebouncedClickListenerWithInterval
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import app.settings.SyncRecord as BsRecord

class BSHistoryAdapter(
    @JvmField val host: FragmentActivity,
    data: List<BsRecord>
) : BaseQuickAdapter<BsRecord, BaseViewHolder>(
    R.layout.item_bs_history, data
) {

    /**
     * Rows whose root view is not a BsRecordItemView are left unbound and get no click handler.
     */
    override fun convert(holder: BaseViewHolder, bsRecord: BsRecord) = with(holder) {
        val itemView = itemView as? BsRecordItemView
        if (itemView != null) {
            itemView.bind(bsRecord, false)
            itemView.setDebouncedClickListenerWithInterval(
                600L,
                HistoryItemClick(this@BSHistoryAdapter, bsRecord)
            )
        }
    }
}
