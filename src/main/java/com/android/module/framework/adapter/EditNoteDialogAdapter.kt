/*
 * Binds each tag string to a chip row and keeps the chosen tags in an ordered list. The
 * constructor seeds selectedOrdered from the initial selection. convert then gives each row one of
 * three looks: the entry whose text equals the edit_add string, a tag found in selectedOrdered, or
 * a plain tag. Taps go to TagClickListener, which receives the tag, this adapter and the holder,
 * so any change to the selection is handled through that listener.
 */
package com.android.module.framework.adapter

import android.app.Activity
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import listener.TagClickListener
import app.util2.localizeFromIds

/**
 * 在对话框中显示可选标签，并记录当前已选的标签。
 *
 * - 文案为 edit_add 的条目显示为“添加”入口
 * - 已选标签保存在 [selectedOrdered] 中
 */
class EditNoteDialogAdapter(
    /** Activity 上下文，用于资源与本地化 */
    val activity: Activity,
    /** 初始被选中的标签（按传入顺序；只保留当前 tag 列表中存在的） */
    initialSelected: List<String>?,
    /** 可选标签数据源 */
    val tagList: ArrayList<String>,
    /** 生成显示文案时使用的整型列表 */
    val colorList: List<Int>,
    /** 最大可选数量 */
    val maxSelect: Int,
    /** 选择变化后的回调：(Boolean, 当前已选标签) */
    val onSelectionChanged: (Boolean, List<String>) -> Unit
) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_chip, tagList) {

    /** 有序的已选标签集合 */
    val selectedOrdered: ArrayList<String> = ArrayList()

    /**
     * Order follows initialSelected, not tagList. A tag repeated in initialSelected is added once
     * for each time it appears, because only membership in tagList is checked. A null list leaves
     * the selection empty.
     */
    init {
        setHasStableIds(true)

        // 以传入顺序初始化（只保留当前 tag 列表中存在的）
        initialSelected?.forEach { tag ->
            if (tag in tagList) selectedOrdered.add(tag)
        }
    }

    override fun convert(holder: BaseViewHolder, item: String?) {
        // A null item binds nothing, so the recycled row keeps its previous text and state.
        val tagId: String = item ?: return

        // ==================== 1) 文本本地化 ====================
        val display = tagId.localizeFromIds(activity, colorList)
        holder.setText(R.id.ac_tv_note, display)

        // ==================== 2) 点击事件 ====================
        holder.getView<ConstraintLayout>(R.id.cl_item_root).setOnClickListener(
            TagClickListener(
                tagId,
                this,
                holder,
            )
        )

        // ==================== 3) 视觉状态：选中 / 添加 / 普通 ====================
        when {
            // “添加”入口
            tagId == activity.getString(R.string.edit_add) -> {
                // The add entry is tested first, so it keeps the edit look even if its text is
                // also in selectedOrdered.
                holder.setGone(R.id.ac_iv_icon, true)
                holder.setGone(R.id.s, true)
                // 添加按钮不应处于 selected
                holder.getView<ConstraintLayout>(R.id.cl_item_root).isSelected = false
                // 背景：添加按钮用编辑样式
                holder.itemView.setBackgroundResource(R.drawable.ripple_filter_tag_edit)
            }

            // 已选
            tagId in selectedOrdered -> {
                holder.setGone(R.id.ac_iv_icon, false)
                holder.setGone(R.id.s, false)
                holder.getView<ConstraintLayout>(R.id.cl_item_root).isSelected = true
                // 背景：与普通标签相同
                holder.itemView.setBackgroundResource(R.drawable.ripple_filter_tag)
            }

            // 普通未选
            else -> {
                holder.setGone(R.id.ac_iv_icon, false)
                holder.setGone(R.id.s, false)
                // isSelected and the background are set in every branch because rows are recycled;
                // otherwise a row last used for a selected tag would keep its selected look.
                holder.getView<ConstraintLayout>(R.id.cl_item_root).isSelected = false
                holder.itemView.setBackgroundResource(R.drawable.ripple_filter_tag)
            }
        }
    }
}
