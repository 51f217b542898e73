/*
 * Binds GlucoseRange items as selectable rows, each showing the item's title in black. The item
 * equal to selected gets the checked icon and the condition_selected_bg background, while the
 * others get the unchecked drawable and a transparent background. Taps are debounced and routed to
 * a ConditionItemClick built from this adapter and the row's item.
 */
package com.android.module.bs.adapter

import clicks.ConditionItemClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.view.ClickDebounce
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import app.settings.GlucoseRange

class ConditionAdapter protected constructor() : BaseQuickAdapter<GlucoseRange, BaseViewHolder>(
    0
) {

    /**
     * Compared with == (equals) against each row item, and null leaves every row unchecked.
     * Assigning it shows on screen only once rows are bound again.
     */
    @JvmField
    var selected: GlucoseRange? = null
    override fun convert(holder: BaseViewHolder, item: GlucoseRange) {
        with(holder) {
            var resItem = item
            val itemStage = resItem.title()

            val itemSelect = itemStage
            val selectedTex = selected

            holder.setText(R.id.ac_tv_title, itemSelect)

            val matchCondition: Boolean = resItem == selectedTex

            // -0x1000000 is 0xFF000000, which is opaque black in ARGB.
            val textColor = -0x1000000

            val holderSetTextColor = textColor

            holder.setTextColor(R.id.ac_tv_title, holderSetTextColor)

            val selectTypeface = selected
            val iconCheckedDrawer =
                if (resItem == selectTypeface) R.drawable.ic_icon_checked else R.drawable.bg_condition_unchecked

            val setImageResourceDrawer = iconCheckedDrawer
            val caseCnt = R.id.ac_iv_check

            setImageResource(caseCnt, setImageResourceDrawer)

            var bgStage = selected
            val bgColor =
                if (resItem == bgStage) R.color.condition_selected_bg else android.R.color.transparent

            val convertedBgColor = bgColor
            val convertedItemBg = R.id.cl_item

            setBackgroundRes(convertedItemBg, convertedBgColor)

            ClickDebounce.setDebouncedClickListener(itemView, ConditionItemClick(this@ConditionAdapter, resItem))
        }
    }
}
