/*
 * Binds one heart-rate zone row per list item, for items that are ZoneItem or null. Each bind
 * styles both text views as highlighted or plain, then fills in the zone's color swatch, name and
 * range text. Each bind fully restyles the row, so a recycled view never keeps the font or color
 * of the item it last showed.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.adapter

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import app.util.AppUtils2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

import model.ZoneItem

import ui.FilterDialogHolder

class IntervalAdapter : BaseQuickAdapter<Any?, BaseViewHolder>(R.layout.item_bpm_interval) {

    override fun convert(holder: BaseViewHolder, item: Any?) {
        (item as ZoneItem?)?.let {
            val binding = FilterDialogHolder.bind(holder.itemView)
            AppUtils2.decode("", "")
            // Both branches set color and typeface on both views, because a recycled row may come
            // from an item with the other highlight state.
            if (it.highlighted) {
                val textColor = ContextCompat.getColor(mContext, R.color.text_3d5066)
                binding.nameView.setTextColor(textColor)
                binding.rangeView.setTextColor(textColor)
                val typeface = ResourcesCompat.getFont(mContext, R.font.font_medium)
                binding.nameView.typeface = typeface
                binding.rangeView.typeface = typeface
            } else {
                val textColor = ContextCompat.getColor(mContext, R.color.text_8ea1b9)
                binding.nameView.setTextColor(textColor)
                binding.rangeView.setTextColor(textColor)
                val typeface = ResourcesCompat.getFont(mContext, R.font.font_regular)
                binding.nameView.typeface = typeface
                binding.rangeView.typeface = typeface
            }
            binding.colorView.setBackgroundColor(it.color)
            binding.nameView.text = it.name
            // A TextView only runs a marquee while selected, so this matters if the layout gives
            // the name view marquee ellipsizing.
            binding.nameView.isSelected = true
            binding.rangeView.text = it.rangeText
        }
    }
}
