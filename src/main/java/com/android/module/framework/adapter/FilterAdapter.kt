/*
 * Shows filter groups as rows, each with a title followed by the number of selected tags, and
 * reports the selection per group. Type-1 groups fill one Flexbox list through TagsAdapter. Type-0
 * groups split their items into resting and exercise lists, each bound through TagStateAdapter.
 * Click handlers receive this adapter and can call emitSelection, which reads groupData and sends
 * either null or the selected items of every group to onSelectionChanged. The title text is
 * rebuilt from a view tag, so binding and TitleUpdater share that tag.
 */
package com.android.module.framework.adapter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import listener.TagClick
import listener.TagSelectAction
import listener.TagStateClick
import locale.AppLocales
import model.FilterGroup
import model.FilterItem
import app.util2.localizeFromIds
import com.google.android.flexbox.FlexboxItemDecoration

/**
 * 过滤器适配器：展示多组标签列表。
 *
 * - 类型 0：测量状态标签，按静息类 / 运动类分成两个列表；
 * - 类型 1：普通标签组，标题 + RecyclerView。
 *
 * - 各组的选中标签通过 [onSelectionChanged] 回传给外部：
 *   - 如果所有组选中标签都为空，则回传 null；
 *   - 否则回传按组返回的选中标签列表。
 */
class FilterAdapter(
    /** 过滤项数据源（多组，每组包含多个可选标签） */
    groupList: ArrayList<FilterGroup>,
    type: Int,
    val colorList: List<Int>,
    /**
     * 选择变化回调。
     * @param list 按组返回的已选标签列表；若所有组都为空，则为 null。
     */
    val onSelectionChanged: (List<Pair<String, List<FilterItem>>>?) -> Unit
) : BaseMultiItemQuickAdapter<FilterGroup, BaseViewHolder>(groupList) {

    /** 原始数据引用（便于回传结果时遍历所有组） */
    val groupData = groupList

    /** 运动类 / 静息类两个分组使用的子列表 */
    val exerciseList by lazy { mutableListOf<FilterItem>() }
    /**
     * Both lists belong to the whole adapter and are cleared and refilled each time a type-0 group
     * is bound. TitleUpdater later counts selections from whatever they hold at that moment.
     */
    val restList by lazy { mutableListOf<FilterItem>() }

    init {
        // 只有类型 0 才注册测量状态标签布局
        if (type == 0) addItemType(0, R.layout.item_filter_measure_tag)
        addItemType(1, R.layout.item_filter)
    }

    override fun convert(holder: BaseViewHolder, item: FilterGroup?) {
        val group = item ?: return
        when (group.itemType) {

            // =========================== 普通标签组 ===========================
            1 -> {
                // 本组标题
                val group = group as? FilterGroup.UnselectedGroup ?: return
                // The raw title is stored as the title view's tag, so the text can be rebuilt as
                // "title (count)" here and later by TitleUpdater without the group object.
                holder.setTag(R.id.tv_title, group.title)

                // 标题右侧加上“(已选数量)”
                val count = group.items.count { it.selected }
                val textValue = "${(holder.getView(R.id.tv_title) as TextView).tag} " +
                        formatCountLabel(count)
                holder.setText(R.id.tv_title, textValue)

                // 初始化内部 RecyclerView
                val rvTag = holder.getView<RecyclerView>(R.id.rv_tag)
                // The layout manager and item decoration are added only once per recycled view;
                // adding the decoration on every bind would stack dividers.
                if (rvTag.layoutManager == null) {
                    rvTag.layoutManager = FlexboxLayoutManager(mContext)
                }
                if (rvTag.itemDecorationCount == 0) {
                    rvTag.addItemDecoration(
                        FlexboxItemDecoration(mContext).apply {
                            setDrawable(mContext.resources.getDrawable(R.drawable.divider_filter_tags)
                                ?: throw IllegalArgumentException("Drawable cannot be null."))
                        }
                    )
                }

                // 绑定子 Adapter
                rvTag.adapter = TagsAdapter(
                    dataList = group.items,
                    onTagClick = TagSelectAction(holder, this, group)
                )
            }

            // =========================== 测量状态标签 ===========================
            0 -> {
                // 本组标题
                val group = group as? FilterGroup.SelectedGroup ?: return
                holder.setTag(R.id.tv_title, group.title)

                // 标题右侧加上“(已选数量)”
                val count = group.items.count { it.selected }
                val textValue = "${(holder.getView(R.id.tv_title) as TextView).tag} " +
                        formatCountLabel(count)
                holder.setText(R.id.tv_title, textValue)

                // 两个分组默认隐藏
                holder.setGone(R.id.exercise_layer, false)
                // Both layers are first set with false, and only a layer whose list turns out
                // non-empty is set with true, so a rebound row does not keep a layer from its
                // previous group.
                holder.setGone(R.id.resting_layer, false)

                // 刷新静息类列表（含空标签）
                restList.clear()
                // This rest filter and the exercise filter below are exact complements, so each
                // item lands in exactly one list. For example, tags ["walking", "", "sitting"]
                // give rest ["", "sitting"] and exercise ["walking"]; a null or empty tag counts
                // as rest.
                restList += group.items.filter {
                    val tag = it.tag
                    tag == "resting" || tag == "sitting" || tag == "standing" ||
                            tag == "on_bed" || tag == "meditation" || tag.isNullOrEmpty()
                }
                if (restList.isNotEmpty()) {
                    holder.setGone(R.id.resting_layer, true)
                    val rvTag = holder.getView<RecyclerView>(R.id.rv_resting)
                    bindTagList(rvTag, restList, holder)
                }

                // 刷新运动类列表
                exerciseList.clear()
                exerciseList += group.items.filter {
                    val tag = it.tag
                    tag != "resting" && tag != "sitting" && tag != "standing" &&
                            tag != "on_bed" && tag != "meditation" && !tag.isNullOrEmpty()
                }
                if (exerciseList.isNotEmpty()) {
                    holder.setGone(R.id.exercise_layer, true)
                    val rvTag = holder.getView<RecyclerView>(R.id.rv_exercise)
                    bindTagList(rvTag, exerciseList, holder)
                }
            }
        }
    }

    // 简单格式化： (全部) / (n)
    fun formatCountLabel(count: Int): String {
        // A count of 0 shows the exe_all string, uppercased in the app locale, inside the
        // brackets_xx format; a count of 3 fills brackets_xx with "3".
        val countText = if (count == 0) {
            mContext.getString(R.string.exe_all).uppercase(AppLocales.locale)
        } else {
            count.toString()
        }
        return mContext.getString(R.string.brackets_xx, countText)
    }

    fun bindTagList(
        rvTag: RecyclerView,
        selectedList: List<FilterItem>,
        holder: BaseViewHolder
    ) {
        // 绑定 Layoutmanager
        val lm = FlexboxLayoutManager(mContext)
        // Unlike the type-1 branch, a new FlexboxLayoutManager is set on every bind here, while
        // the divider is still added only once.
        rvTag.layoutManager = lm
        // 绑定 divider
        if (rvTag.itemDecorationCount == 0) {
            rvTag.addItemDecoration(
                FlexboxItemDecoration(mContext).apply {
                    setDrawable(mContext.resources.getDrawable(R.drawable.divider_filter_tags)
                        ?: throw IllegalArgumentException("Drawable cannot be null."))
                }
            )
        }
        // Each bind creates a fresh TagStateAdapter over the shared list, and its TitleUpdater
        // lets a tap refresh this row's title count.
        rvTag.adapter = TagStateAdapter(
            data = selectedList,
            onChanged = TitleUpdater(holder, this)
        )
    }

    // 测量状态标签的子适配器
    inner class TagStateAdapter(
        data: List<FilterItem>,
        val onChanged: () -> Unit
    ) : BaseQuickAdapter<FilterItem, BaseViewHolder>(R.layout.item_filter_tag, data) {

        override fun convert(holder: BaseViewHolder, item: FilterItem?) {
            val d = item ?: return

            // 初始样式 + 状态文本
            bindState(holder, selected = d.selected, d)

            // 点击：切换选中态并回传
            holder.itemView.setOnClickListener(
                TagStateClick(
                    d,
                    this,
                    holder,
                    this@FilterAdapter
                )
            )
        }

        /**
         * The selected flag is passed separately from data, so the look can be set from a value
         * other than data.selected. Any tag not listed, including a null or empty one, falls back
         * to the resting string.
         */
        fun bindState(holder: BaseViewHolder, selected: Boolean, data: FilterItem) {
            // 选中样式
            holder.itemView.isSelected = selected
            // 状态文案
            holder.setText(
                R.id.tv_state, when (data.tag) {
                    "resting"    -> R.string.resting
                    "running"    -> R.string.running
                    "meditation" -> R.string.meditate
                    "on_bed"     -> R.string.bp3_tag_get_up
                    "standing"   -> R.string.tag_stand
                    "walking"    -> R.string.walking_normal
                    "sitting"    -> R.string.bp3_tag_sit
                    "jumping"    -> R.string.jumping
                    "swimming"   -> R.string.swimming
                    "exercise"   -> R.string.exercise
                    else         -> R.string.resting
                }
            )
        }
    }

    inner class TagsAdapter(
        dataList: List<FilterItem>,
        val onTagClick: () -> Unit,
    ) :
        BaseQuickAdapter<FilterItem, BaseViewHolder>(R.layout.item_filter_tag, dataList) {
        override fun convert(holder: BaseViewHolder, item: FilterItem?) {
            val d = item ?: return
            // Rows whose root view is not a TextView are left unbound.
            val tv = (holder.itemView as? TextView) ?: return
            // Items of kind "notes" show "#" plus the localized tag; any other kind shows the tag
            // text unchanged.
            val isNote = d.kind == "notes"

            val label = if (isNote) {
                "#" + d.tag.localizeFromIds(mContext, colorList)
            } else {
                d.tag // 非备注标签直接显示
            }

            tv.text = label
            tv.isSelected = d.selected

            tv.setOnClickListener(TagClick(d, tv, this, this@FilterAdapter))
        }
    }

    class TitleUpdater(
        private val holder: BaseViewHolder,
        private val adapter: FilterAdapter,
    ) : () -> Unit {
        /**
         * Sums the selected items across exerciseList and restList and appends the label to the
         * title stored in the view tag. For example, 2 selected exercise tags and 1 resting tag
         * give formatCountLabel(3).
         */
        override fun invoke() {
            val title = holder.getView(R.id.tv_title) as TextView
            // 两个子列表中已选数量之和
            val exCount = adapter.exerciseList.count { it.selected }
            val refCount = adapter.restList.count { it.selected }
            holder.setText(
                R.id.tv_title, "${title.tag} " +
                        adapter.formatCountLabel(exCount + refCount)
            )
        }
    }

    companion object {
        /**
         * 根据各组内部选中情况，生成回传结果并触发 [onSelectionChanged]：
         * - 若所有组都为空 => 回传 null；
         * - 否则按组返回 (title -> List<selected>)。
         */
        @JvmStatic
        fun emitSelection(adapter: FilterAdapter) {
            // The result keeps group order and includes groups with no selection as empty lists.
            // Null is sent when every group is empty, which also happens when groupData is empty,
            // because all on an empty list is true.
            val all = adapter.groupData
            val selected = all.map { group ->
                val title = group.title
                val chosen = group.items.filter { it.selected }
                Pair(title, chosen)
            }
            val allEmpty = selected.all { it.second.isEmpty() }
            adapter.onSelectionChanged(if (allEmpty) null else selected)
        }
    }
}
