/*
 * Lists every Stage value in declaration order, each row with a tinted dot, a stage name and a
 * range text. english picks the layout and, outside the Chinese mainland, loads both texts from
 * English resources whatever the app locale is. Each bind builds its own tinted drawable, so rows
 * never share tint state. When showActions is true, extra spacer and chevron views appear and
 * root-row taps reach the adapter's child click listener.
 */
package com.android.module.framework.adapter

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import model.Stage

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

import app.util2.getStringForLocale
import app.util2.isChineseMainland

import java.util.Locale

class TypeDialogAdapter(
    context: Activity,
    val english: Boolean,
) : BaseQuickAdapter<Stage, BaseViewHolder>(if (english) R.layout.item_type_en else R.layout.item_type, arrayListOf(*Stage.values())) {

    val context: Context = context
    val showActions: Boolean = false

    override fun convert(helper: BaseViewHolder, item: Stage?) {
        val stage = item ?: return
        val iv = helper.getView<ImageView>(R.id.iv_round)
        // A when expression over the enum must be exhaustive, so adding a Stage requires a color
        // here.
        val color = when (stage) {
            Stage.Underweight -> R.color.stage_blue
            Stage.Normal      -> R.color.stage_green
            Stage.Overweight  -> R.color.stage_yellow
            Stage.ClassI      -> R.color.stage_orange_1
            Stage.ClassII     -> R.color.stage_orange_2
            Stage.ClassIII    -> R.color.stage_red
        }
        val base = ResourcesCompat.getDrawable(context.resources, R.drawable.stage_round, null)
        var tinted: Drawable? = null
        if (base != null) {
            // 复制一份再着色，避免影响共享的 Drawable
            tinted = (base.constantState?.newDrawable() ?: base).mutate()
            DrawableCompat.setTint(tinted, ResourcesCompat.getColor(context.resources, color, null))
        }
        // If stage_round can't be loaded, tinted stays null and the image is cleared.
        iv.setImageDrawable(tinted)

        if (english && !isChineseMainland()) {
            helper.getView<TextView>(R.id.tv_type).text = getStringForLocale(Locale("en"), stage.nameRes(), context)
            helper.getView<TextView>(R.id.tv_range).text = getStringForLocale(Locale("en"), stage.rangeRes(), context)
        } else {
            helper.getView<TextView>(R.id.tv_type).text = context.getString(stage.nameRes())
            // getText keeps any styling held in the range resource.
            helper.getView<TextView>(R.id.tv_range).text = context.getText(stage.rangeRes())
        }
        if (showActions) {
            helper.setGone(R.id.s_start, true)
            helper.setGone(R.id.s_end, true)
            helper.setGone(R.id.iv_chevron, true)
            helper.addOnClickListener(R.id.cl_root)
        }
    }
}
