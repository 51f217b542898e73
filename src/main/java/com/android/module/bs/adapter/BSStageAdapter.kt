/*
 * Lists every BsStage constant in enum order, one row each, showing the stage title, a line tinted
 * with the stage color and the value range taken from a GlucoseRange. The row equal to
 * selectedStage is drawn in the medium font with the text_3d5066 color. All other rows use the
 * regular font and text_8ea1b9. stageData is read on every bind, and its thresholds must line up
 * with the first four enum constants.
 */
package com.android.module.bs.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ImageViewCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import formatting.ChartValueUtils
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import m2.c_2
import models.BsStage
import app.settings.GlucoseRange

class BSStageAdapter(
    @JvmField val context: Context,
    @JvmField val selectedStage: BsStage,
    @JvmField val stageData: GlucoseRange
) : BaseQuickAdapter<BsStage, BaseViewHolder>(
    R.layout.item_bs_stage, BsStage.values().toList()
) {

    /**
     * Font and color are set in both branches on every bind, so a recycled row that was shown as
     * selected does not keep that look.
     */
    override fun convert(holder: BaseViewHolder, stage: BsStage) {
        with(holder) {
            val currentStage = stage

            val diaStage = currentStage
            val diaSelectDefault = selectedStage

            val selectStageCompare: Boolean = diaStage == diaSelectDefault
            val currentTextRange: String

            if (selectStageCompare) {
                setTypeface(
                    ResourcesCompat.getFont(context, R.font.font_medium),
                    R.id.ac_tv_stage,
                    R.id.ac_tv_stage_range
                )
                //default == select

                setTextColor(
                    R.id.ac_tv_stage,
                    ContextCompat.getColor(context, R.color.text_3d5066)
                )

                setTextColor(
                    R.id.ac_tv_stage_range,
                    ContextCompat.getColor(context, R.color.text_3d5066)
                )

                setTypeface(
                    ResourcesCompat.getFont(context, R.font.font_medium),
                    R.id.ac_tv_stage,
                    R.id.ac_tv_stage_range
                )
            } else {
                //default != select
                setTypeface(
                    ResourcesCompat.getFont(context, R.font.font_regular),
                    R.id.ac_tv_stage,
                    R.id.ac_tv_stage_range
                )

                // set text color when select != default
                setTextColor(
                    R.id.ac_tv_stage,
                    ContextCompat.getColor(context, R.color.text_8ea1b9)
                )

                setTextColor(
                    R.id.ac_tv_stage_range,
                    ContextCompat.getColor(context, R.color.text_8ea1b9)
                )

                setTypeface(
                    ResourcesCompat.getFont(
                        context,
                        R.font.font_regular
                    ),
                    R.id.ac_tv_stage, R.id.ac_tv_stage_range
                )
            }

            val viewHolder = this
            val lineView = viewHolder.getView<ImageView>(R.id.ac_iv_line)
            // The tint comes from the stage's own color resource and does not depend on selection.
            val lineColorRes = currentStage.colorRes()

            ImageViewCompat.setImageTintList(lineView, ColorStateList.valueOf(ResourcesCompat.getColor(context.resources, lineColorRes, null)))

            val titleRes = currentStage.titleRes()
            val title = context.getString(titleRes)

            holder.setText(R.id.ac_tv_stage, title)

            // Needs at least three entries, each a Number; these three thresholds split the four
            // stages.
            val diaStageRangeList = stageData.thresholds()

            // range text depends on the stage's position in the enum
            currentTextRange = when (currentStage.ordinal) {
                // Ordinal 0 shows values below the first threshold, ordinals 1 and 2 show the span
                // between neighbouring thresholds, and ordinal 3 shows the third threshold alone
                // with no prefix. With thresholds 4, 5.6 and 7 the rows read the formatted forms
                // of <4, 4~5.6, 5.6~7 and 7. Each number passes through formatValue(value, false,
                // 3).
                0 -> "<" + ChartValueUtils.formatValue(
                    (diaStageRangeList[0] as Number).toDouble(),
                    false,
                    3
                )

                1 -> ChartValueUtils.formatValue(
                    (diaStageRangeList[0] as Number).toDouble(),
                    false,
                    3
                ) + "~" + ChartValueUtils.formatValue(
                    (diaStageRangeList[1] as Number).toDouble(),
                    false,
                    3
                )

                2 -> ChartValueUtils.formatValue(
                    (diaStageRangeList[1] as Number).toDouble(),
                    false,
                    3
                ) + "~" + ChartValueUtils.formatValue(
                    (diaStageRangeList[2] as Number).toDouble(),
                    false,
                    3
                )

                // Any ordinal above 3 reaches the else branch and throws instead of producing
                // text.
                3 -> "" + ChartValueUtils.formatValue(
                    (diaStageRangeList[2] as Number).toDouble(),
                    false,
                    3
                )

                else -> throw c_2()
            }

            holder.setText(R.id.ac_tv_stage_range, currentTextRange)

        }

    }

}
