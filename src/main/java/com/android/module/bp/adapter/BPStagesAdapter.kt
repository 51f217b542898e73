/*
 * Shows one row for every BloodPressureStage value, in enum declaration order, and highlights the
 * single row that equals the stage passed in. Each bind checks whether its item is that stage and
 * picks the font and text colors from the result. It tints the icon with the stage's own color and
 * fills the title and range text from string resources. The highlighted stage is fixed when the
 * adapter is built, and the row list comes from the enum, not from the caller.
 */
package com.android.module.bp.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat
import app.bp.viewmodel.BloodPressureStage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

class BPStagesAdapter(
    val context: Context,
    val stage: BloodPressureStage
) : BaseQuickAdapter<BloodPressureStage, BaseViewHolder>(
    R.layout.item_bp_stages,
    BloodPressureStage.values().toList()
) {
    /**
     * Every row gets all of its styling on each bind, so a recycled view never keeps the highlight
     * from a row it showed before.
     */
    override fun convert(holder: BaseViewHolder, item: BloodPressureStage) {
        // Enum constants are singletons, so == marks exactly one row as selected.
        val isSelected = stage == item
        holder.setTypeface(
            ResourcesCompat.getFont(context, if (isSelected) R.font.font_medium else R.font.font_regular),
            R.id.ac_tv_stage_title
        )
        holder.setTextColor(
            R.id.ac_tv_stage_title,
            ContextCompat.getColor(context, if (isSelected) R.color.text_202F42 else R.color.text_8ea1b9)
        )
        holder.setTextColor(
            R.id.ac_tv_stage_range,
            ContextCompat.getColor(context, if (isSelected) R.color.text_202F42 else R.color.text_8ea1b9)
        )
        // item.color is read as a color resource id and resolved with a null theme; the icon tint
        // depends only on the stage, not on whether the row is selected.
        ImageViewCompat.setImageTintList(
            holder.getView<ImageView>(R.id.ac_iv_stage),
            ColorStateList.valueOf(ResourcesCompat.getColor(context.resources, item.color, null))
        )
        holder.setText(
            R.id.ac_tv_stage_title, when (item) {
                BloodPressureStage.HYPOTENSION -> R.string.hypotension
                BloodPressureStage.NORMAL -> R.string.normal_leg
                BloodPressureStage.ELEVATED -> R.string.elevated
                BloodPressureStage.HYPERTENSION_STAGE_1 -> R.string.hypertension_1
                BloodPressureStage.HYPERTENSION_STAGE_2 -> R.string.hypertension_2
                BloodPressureStage.HYPERTENSIVE_CRISIS -> R.string.hypertensive
            }
        )
        holder.setText(
            R.id.ac_tv_stage_range, when (item) {
                BloodPressureStage.HYPOTENSION -> R.string.range_hypotension
                BloodPressureStage.NORMAL -> R.string.range_normal
                BloodPressureStage.ELEVATED -> R.string.range_elevated
                BloodPressureStage.HYPERTENSION_STAGE_1 -> R.string.range_hypertension_1
                BloodPressureStage.HYPERTENSION_STAGE_2 -> R.string.range_hypertension_2
                BloodPressureStage.HYPERTENSIVE_CRISIS -> R.string.range_hypertensive
            }
        )
    }
}
