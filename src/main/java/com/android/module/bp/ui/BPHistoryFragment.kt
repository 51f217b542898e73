/*
 * Shows the filtered blood pressure records as a vertical list. It shares BPViewModel with the
 * parent fragment and swaps in the adapter's data each time filterFlow emits. The layout gets 20dp
 * side and bottom margins and 12dp gaps between items, drawn in a transparent divider color.
 * Tapping a row opens BPAddRecordActivity for that record.
 */
package com.android.module.bp.ui

import android.graphics.Paint
import app.binding.viewBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import app.bp.viewmodel.BPViewModel
import app.bp.viewmodel.HealthRecord
import app.view.setDebouncedClickListenerWithInterval
import com.android.module.bp.views.BPRecordItemView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import databinding.HistoryBinding
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import app.ui.SpacingItemDecoration
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class BPHistoryFragment : BaseFragment() {
    override val layoutResId: Int get() = R.layout.fragment_history
    private val viewBinding by viewBinding { fragment: Fragment -> HistoryBinding.bind(fragment.requireView()) }

    override fun initView() {
        val recyclerView = viewBinding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        val bottomEdge = recyclerView.context.resources.getDimensionPixelSize(R.dimen.dp_20)
        val verticalSpacing = recyclerView.context.resources.getDimensionPixelSize(R.dimen.dp_12)
        val leftEdge = recyclerView.context.resources.getDimensionPixelSize(R.dimen.dp_20)
        val rightEdge = recyclerView.context.resources.getDimensionPixelSize(R.dimen.dp_20)
        val decoration = SpacingItemDecoration(0)
        decoration.leftOffset = leftEdge
        decoration.topOffset = 0
        decoration.rightOffset = rightEdge
        decoration.bottomOffset = bottomEdge
        decoration.edgeSize = 0
        decoration.paddingLeft = 0
        // Clear the divider color; the paint is created on first use
        if (decoration.dividerPaint?.color != 0) {
            if (decoration.dividerPaint == null) {
                decoration.dividerPaint = Paint().apply { isAntiAlias = true }
            }
            decoration.dividerPaint?.color = 0
        }
        // The divider thickness is what spaces the rows apart: 12dp between items, with nothing
        // visible drawn.
        decoration.dividerSize = verticalSpacing
        decoration.excludedPositions = null
        decoration.drawEnabled = 0
        recyclerView.addItemDecoration(decoration)
        recyclerView.adapter = historyAdapter
        // The collection is tied to the fragment's lifecycleScope, and each emission replaces the
        // whole list instead of merging into it.
        lifecycleScope.launch {
            viewModel.filterFlow.collect {
                historyAdapter.setNewData(it)
            }
        }
    }

    /**
     * The owner is the parent fragment, so this fragment and its parent share one BPViewModel and
     * one filterFlow; it must sit inside a parent fragment.
     */
    private val viewModel: BPViewModel by viewModels(ownerProducer = { requireParentFragment() })
    /**
     * Lazy, so the adapter is only built when initView first attaches it.
     */
    private val historyAdapter by lazy { HistoryAdapter() }

    inner class HistoryAdapter : BaseQuickAdapter<HealthRecord, BaseViewHolder>(
        R.layout.item_bphistory
    ) {
        /**
         * Rows whose root is not a BPRecordItemView are skipped and get no data or click handler.
         */
        override fun convert(holder: BaseViewHolder, item: HealthRecord?) {
            item ?: return
            (holder.itemView as? BPRecordItemView)?.apply {
                bind(item, false)
                // Clicks pass 600L as the interval and open the add-record screen with the tapped
                // record.
                setDebouncedClickListenerWithInterval(600L) {
                    BPAddRecordActivity.start(
                        hostActivity,
                        item
                    )
                }
            }
        }

    }
}
