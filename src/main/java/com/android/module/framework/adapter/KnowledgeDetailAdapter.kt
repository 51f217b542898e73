/*
 * Renders an article as a list of (code, payload) pairs, all bound into one shared item layout by
 * showing only the sub-views each row needs. convert reads the first value as a number to choose
 * the row kind: title, bold line, plain body text, translation notice or stage chart, section
 * divider, closing bold line, or promotional card. It then casts the second value to the text or
 * marker that kind expects. The constructor flags (english, plainText) and the activity's layout
 * direction decide alignment, decorations and text. getItemViewType gives rows separate view
 * types, and applyGravity is the shared alignment step for text rows.
 */
package com.android.module.framework.adapter

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import listener.BmiPushClick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import app.data.InnerPushAd

import rtl.RtlUtils as CrashReporter

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

import app.util2.isSpecialRegion

import app.view.setDebouncedClickListener

import locale.AppLocales

/**
 * Each pair's first value must be a Number row code, and its second a CharSequence or String for
 * that code. titleRes is the text shown on the translation tip card, and a null bmiPush leaves the
 * promo card with whatever the layout holds.
 */
class KnowledgeDetailAdapter(
    val activity: Activity,
    data: ArrayList<Pair<Any, Any>>?,
    @StringRes val titleRes: Int,
    val english: Boolean,
    val bmiPush: InnerPushAd?,
    val plainText: Boolean
) :
    BaseQuickAdapter<Pair<Any, Any>, BaseViewHolder>(
        R.layout.item_knowledge_detail_with_ad,
        data
    ) {

    // 列表中是否包含翻译提示项
    val hasCondition: Boolean = data?.any { it.second == "translate" } ?: false

    init {
        setHasStableIds(true) // 确保使用稳定 ID
        val inflater = LayoutInflater.from(activity)
        // Appends a blank footer below all items; it is inflated with attachToRoot false, so the
        // adapter adds it itself.
        addFooterView(inflater.inflate(R.layout.knoledge_detail_blank_footer, recyclerView?.parent as ViewGroup?, false))
    }

    companion object {
        // 对外提供 mContext
        @JvmStatic
        fun contextOf(adapter: KnowledgeDetailAdapter): Context = adapter.mContext
    }

    /**
     * In this library setGone(id, visible) treats true as VISIBLE and false as GONE. Every bind
     * first hides the ad card and shows view_knowledge, so only the promo row shows the card. A
     * null item binds nothing.
     */
    override fun convert(helper: BaseViewHolder, item: Pair<Any, Any>?) {
        if (item != null) {
            helper.setGone(R.id.cv_knowledge_ad, false)
            helper.setGone(R.id.view_knowledge, true)
            // Any Number type works as a code (Int, Long…), but a non-Number throws
            // ClassCastException; codes not listed here get only the two base visibility changes.
            when ((item.first as Number).toInt()) {
                0 -> { //title
                    item.second.also {
                        val content = it as CharSequence
                        // An empty title shows the rcv_top block instead of the title block.
                        if (content.isEmpty()) {
                            helper.setGone(R.id.rcv_top, true)
                        } else {
                            helper.setGone(R.id.rcv_title, true)
                            // The condition text is shown, and filled, only when the list holds no
                            // "translate" marker.
                            helper.setGone(R.id.ac_tv_condition, !hasCondition)
                            if (!hasCondition) {
                                helper.setText(R.id.ac_tv_condition, content)
                            }

                            // Unlike applyGravity, this uses only the activity's direction and
                            // ignores the english flag.
                            if (!CrashReporter.isRtl(activity)) {
                                helper.getView<TextView>(R.id.ac_tv_condition).gravity = Gravity.LEFT
                            } else {
                                helper.getView<TextView>(R.id.ac_tv_condition).gravity = Gravity.RIGHT
                            }
                        }
                    }
                }
                2 -> {
                    helper.setGone(R.id.cl_content_1, true)
                    // Separators are hidden for the first content row: layout position 1, or
                    // position 2 when english is set.
                    if (helper.layoutPosition == 1 || (helper.layoutPosition == 2 && english)) {
                        helper.setGone(R.id.s_content_1, false);
                        helper.setGone(R.id.rcv_content_1, false);
                    }
                    // The right-hand bold bar is used only for english content in an RTL activity;
                    // otherwise the left bar shows.
                    if (english && CrashReporter.isRtl(activity)) {
                        helper.setGone(R.id.v_bold_content_1_left, false)
                        helper.setGone(R.id.v_bold_content_1_right, true)
                    } else {
                        helper.setGone(R.id.v_bold_content_1_left, true)
                        helper.setGone(R.id.v_bold_content_1_right, false)
                    }
                    val text = item.second as String
                    // Unless plainText is set, every "· " is removed, e.g. "· Rest well" becomes
                    // "Rest well".
                    helper.setText(
                        R.id.tv_bold_content_1,
                        if (plainText) text else text.replace("· ", ""),
                    )
                    applyGravity(helper.getView(R.id.tv_bold_content_1))
                }
                3 -> { //可加粗文字
                    helper.setGone(R.id.tv_bold_content_2, true)
                    helper.setText(R.id.tv_bold_content_2, item.second as CharSequence)
                    applyGravity(helper.getView(R.id.tv_bold_content_2))
                }
                4 -> { //可加粗文字
                    helper.setGone(R.id.tv_bold_content_3, true)
                    helper.setText(R.id.tv_bold_content_3, item.second as CharSequence)
                    applyGravity(helper.getView(R.id.tv_bold_content_3))
                }
                5 -> { //普通文字
                    // Only the body row at layout position 1 shows the v_content decoration.
                    if (helper.layoutPosition == 1) {
                        helper.setGone(R.id.v_content, true)
                    }
                    val tvContent = helper.getView<TextView>(R.id.tv_content)
                    // Non-english content in a special region aligns to the view's end; all other
                    // cases align to its start, before applyGravity also sets gravity and
                    // direction.
                    tvContent.textAlignment = if (isSpecialRegion() && !english) {
                        View.TEXT_ALIGNMENT_VIEW_END
                    } else {
                        View.TEXT_ALIGNMENT_VIEW_START
                    }
                    // Adds dp_2 of extra spacing with multiplier 1.0, so line height grows by a
                    // fixed amount.
                    tvContent.setLineSpacing(mContext.resources.getDimension(R.dimen.dp_2), 1.0f)
                    helper.setGone(R.id.tv_content, true)
                    helper.setText(R.id.tv_content, item.second as CharSequence)
                    applyGravity(helper.getView(R.id.tv_content))
                }
                6 -> { //translate
                    // The payload must be a String here; "\n" and any unlisted string bind nothing
                    // beyond the base visibility.
                    when (item.second as String) {
                        "translate" -> {
                            // The notice names the display language of the current translation
                            // locale.
                            helper.setText(R.id.tv_translate, activity.getString(R.string.show_x_translated_by_google, AppLocales.translationLocale.displayLanguage))
                            val tipStringRes = titleRes
                            if (english) {
                                helper.setGone(R.id.cv_knowledge_tip_english, true)
                                helper.setText(R.id.tv_translate_title, mContext.resources.getString(tipStringRes))

                                // Registering the card as a child click routes taps through the
                                // adapter's item-child click listener; english and non-english
                                // rows use different cards and ids.
                                helper.addOnClickListener(R.id.cv_knowledge_tip_english)
                            } else {
                                helper.setGone(R.id.cv_knowledge_tip_translate, true)
                                helper.setText(R.id.tv_translate_title2, mContext.resources.getString(tipStringRes))

                                helper.addOnClickListener(R.id.cv_knowledge_tip_translate)
                            }
                        }
                        "\n" -> {
                        }
                        "chart" -> {
                            val rv = helper.getView<RecyclerView>(R.id.rv)
                            rv.isVisible = true
                            // A new TypeDialogAdapter is attached on every bind, with the english
                            // flag inverted.
                            rv.adapter = TypeDialogAdapter(activity, !english)
                        }
                    }
                }
                7 -> helper.setGone(R.id.rl_new_part_content, true)
                // Same as code 2, except the separators are always hidden, rcv_last_bottom is
                // hidden, and the bold text gets a dp_5 top margin.
                8 -> {
                    helper.setGone(R.id.cl_content_1, true)
                    helper.setGone(R.id.rcv_last_bottom, false)
                    helper.setGone(R.id.s_content_1, false)
                    helper.setGone(R.id.rcv_content_1, false)
                    if (english && CrashReporter.isRtl(activity)) {
                        helper.setGone(R.id.v_bold_content_1_left, false)
                        helper.setGone(R.id.v_bold_content_1_right, true)
                    } else {
                        helper.setGone(R.id.v_bold_content_1_left, true)
                        helper.setGone(R.id.v_bold_content_1_right, false)
                    }
                    val view = helper.getView<View>(R.id.tv_bold_content_1)
                    val lp = view.layoutParams as ConstraintLayout.LayoutParams
                    lp.topMargin = mContext.resources.getDimensionPixelSize(R.dimen.dp_5)
                    // Reassigning the mutated params makes the view pick up the new margin.
                    view.layoutParams = lp
                    val text = item.second as String
                    helper.setText(
                        R.id.tv_bold_content_1,
                        if (plainText) text else text.replace("· ", ""),
                    )
                    applyGravity(helper.getView(R.id.tv_bold_content_1))
                }
                -99 -> {
                    // setVisible switches between VISIBLE and INVISIBLE, undoing the GONE set at
                    // the start of convert.
                    helper.setVisible(R.id.cv_knowledge_ad, true)
                    if (bmiPush != null) {
                        helper.setText(R.id.tv_bmi_push_top, bmiPush.titleResId)
                        helper.setText(R.id.tv_bmi_push_title, bmiPush.contentResId)
                        helper.setImageResource(R.id.iv_bmi_push, bmiPush.logoResId)
                    }
                    // Taps are debounced and handled by BmiPushClick, which receives this adapter.
                    helper.getView<View>(R.id.cv_knowledge_ad).setDebouncedClickListener(BmiPushClick(this))
                }
            }
        }
    }

    /**
     * Type 819 from the base adapter passes through unchanged. Every other row gets its position
     * as its type, so holders are never recycled between positions and a row's visibility changes
     * stay with it.
     */
    override fun getItemViewType(position: Int): Int {
        val type = super.getItemViewType(position)
        if (type == 819) {
            return type
        }
        return position
    }

    /**
     * Right gravity with RTL direction applies only when the activity is RTL and english is set;
     * e.g. an RTL activity with english false gets left gravity and LTR.
     */
    private fun applyGravity(tv: TextView) {
        if (CrashReporter.isRtl(activity) && english) {
            tv.gravity = Gravity.RIGHT
            tv.textDirection = View.TEXT_DIRECTION_RTL
        } else {
            tv.gravity = Gravity.LEFT
            tv.textDirection = View.TEXT_DIRECTION_LTR
        }
    }
}
