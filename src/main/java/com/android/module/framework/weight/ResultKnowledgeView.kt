/*
 * Shows a horizontal list of knowledge articles and a read-more control that opens the article at
 * selectedIndex. The first init block inflates the layout and checks that the required children
 * exist. The second init block reads the resulting binding to set up the layout manager, spacing,
 * adapter, scroll listener and read-more click, so the two blocks must stay in this order. Callers
 * load data through updateData, which also sets selectedIndex, and receive taps through
 * itemClickListener, which both item clicks and read-more call.
 */
package com.android.module.framework.weight

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.data.KnowledgeArticle
import app.databinding.HomeFragmentBinding
import app.ui.KnowledgeListListener
import app.ui.SpacingItemDecoration
import app.util2.currentLanguageCode
import app.util2.getRecipeIntro
import app.view.setDebouncedClickListener
import app.view.setDebouncedClickListener as setSafeClickListener
import app.view.setDebouncedClickListenerWithInterval
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

class ResultKnowledgeView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {
    private val binding: HomeFragmentBinding
    init {
        LayoutInflater.from(context).inflate(R.layout.view_result_knowledge, this)
        // 布局缺少必需的子 View 时直接抛出
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        // iv_arrow, read_more_title and tv_read_more are only checked for presence; the binding
        // keeps just the root, read_more and rv_list.
        if (ViewBindings.findChildViewById<AppCompatImageView>(this, R.id.iv_arrow) == null) {
            missingView(R.id.iv_arrow)
        }
        val readMore = ViewBindings.findChildViewById<ConstraintLayout>(this, R.id.read_more)
            ?: missingView(R.id.read_more)
        if (ViewBindings.findChildViewById<TextView>(this, R.id.read_more_title) == null) {
            missingView(R.id.read_more_title)
        }
        val rvList = ViewBindings.findChildViewById<RecyclerView>(this, R.id.rv_list)
            ?: missingView(R.id.rv_list)
        if (ViewBindings.findChildViewById<AppCompatTextView>(this, R.id.tv_read_more) == null) {
            missingView(R.id.tv_read_more)
        }
        binding = HomeFragmentBinding(this, readMore, rvList)
    }
    /**
     * The adapter is created on first access, which is the assignment to rvList.adapter in the
     * second init block.
     */
    private val madapter by lazy { KnowledgeAdapter(ArrayList()) }
    private val rtl by lazy {
        context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    }
    init {
        val edgeSpacing = resources.getDimensionPixelSize(R.dimen.dp_20)
        // 设置 RecyclerView 横向布局
        binding.rvList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // ItemDecoration 控制间距
        val spacing = context.resources.getDimensionPixelSize(R.dimen.dp_15) // item之间的间距
        // Every offset and padding starts at zero; only the gap between items (dp_15) and the
        // outer edge size (dp_20) are set further down.
        val decoration = SpacingItemDecoration(0)
        decoration.leftOffset = 0
        decoration.topOffset = 0
        decoration.rightOffset = 0
        decoration.bottomOffset = 0
        decoration.paddingLeft = 0
        decoration.paddingRight = 0
        // If drawing is on, it is switched off and the divider paint gets color 0, which is fully
        // transparent.
        if (decoration.drawEnabled != 0) {
            decoration.drawEnabled = 0
            if (decoration.dividerPaint == null) {
                decoration.dividerPaint = Paint().apply { isAntiAlias = true }
            }
            decoration.dividerPaint?.color = decoration.drawEnabled
        }
        decoration.dividerSize = spacing
        decoration.excludedPositions = null
        decoration.edgeSize = edgeSpacing
        binding.rvList.addItemDecoration(decoration)
        // 绑定 Adapter
        binding.rvList.adapter = madapter
        binding.rvList.addOnScrollListener(KnowledgeListListener(this))
        // getItem returns null for an index outside the list, so an out-of-range selectedIndex
        // makes the tap do nothing.
        binding.readMore.setDebouncedClickListenerWithInterval(600L) {
            madapter.getItem(selectedIndex)?.let { item ->
                itemClickListener?.invoke(item)
            }
        }
    }
    var showCardKnowledgeList: List<KnowledgeArticle>? = null
    /**
     * This index is not clamped to the list size here; updateData sets it.
     */
    var selectedIndex = 0
    val recyclerview: RecyclerView get() = binding.rvList
    /**
     * Replaces the adapter's whole list; under BaseQuickAdapter, a null list becomes an empty one.
     */
    fun updateData(index: Int, list: List<KnowledgeArticle>?) {
        selectedIndex = index
        madapter.setNewData(list)
    }
    inner class KnowledgeAdapter(list: ArrayList<KnowledgeArticle>
    ) : BaseQuickAdapter<KnowledgeArticle, BaseViewHolder>(R.layout.item_result_knowledge, list) {
        public override fun convert(helper: BaseViewHolder, item: KnowledgeArticle?) {
            if (item != null) {
                helper.setImageResource(R.id.iv_thumb, item.newImage)
                val mTvTitle = helper.getView<TextView>(R.id.tv_title)
                // A negative extra spacing of dp_2 pulls the title lines closer together.
                mTvTitle.setLineSpacing(-mContext.resources.getDimension(R.dimen.dp_2), 1f)
                val context = mTvTitle.context
                mTvTitle.text = context.getString(item.titleRes)
                val mTvDesc = helper.getView<TextView>(R.id.tv_desc)
                val context2 = this@ResultKnowledgeView.context
                // The description is looked up by the article's trackingId in the current language
                // code.
                mTvDesc.text =
                    getRecipeIntro(context2, item.trackingId, currentLanguageCode(), false)
                helper.itemView.setSafeClickListener {
                    itemClickListener?.invoke(item)
                }
                val mIvThumb = helper.getView<ImageView>(R.id.iv_thumb)
                // RTL 布局下调整缩略图边距
                if (rtl) {
                    val layoutParams = mIvThumb.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.marginEnd = -resources.getDimensionPixelOffset(R.dimen.dp_25)
                    mIvThumb.layoutParams = layoutParams
                }
            }
        }
    }
    var itemClickListener: ((KnowledgeArticle) -> Unit)? = null
    /**
     * Returns the adapter's own list rather than a copy.
     */
    fun getData(): List<KnowledgeArticle> {
        return madapter.data
    }
}
