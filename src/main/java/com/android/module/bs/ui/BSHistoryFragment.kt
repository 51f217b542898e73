/*
 * Shows the history list from the record list of a view model shared with the parent fragment. A
 * coroutine tied to the view's lifecycle collects recordList and gives the RecyclerView a new
 * BSHistoryAdapter on every emission, with an empty list for null or empty data. The spacing
 * decoration is added at most once. A listened event redraws the current adapter's rows without
 * rebuilding it.
 */
package com.android.module.bs.ui

import android.graphics.Paint
import app.binding.viewBinding
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.ui.SpacingItemDecoration
import app.util.AppUtils2
import base.BaseFragment
import com.android.module.bs.adapter.BSHistoryAdapter
import databinding.FragmentBsHistoryBinding
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import kotlinx.coroutines.launch
import viewmodel.BsViewModel

/**
 * 历史数据
 */
class BSHistoryFragment : BaseFragment() {

    /**
     * Scoped to the parent fragment, so this fragment and its parent share one BsViewModel.
     * requireParentFragment throws if the fragment is not nested.
     */
    private val viewModel: BsViewModel by viewModels({ requireParentFragment() })

    val binding: FragmentBsHistoryBinding by viewBinding(FragmentBsHistoryBinding::bind)

    override val fragmentLayoutRes: Int
        get() = R.layout.fragment_bs_history

    /**
     * Only this one key is subscribed, so onEvent below only acts on that key.
     */
    override fun listenEvents(): Array<String> = arrayOf(AppUtils2.decode("", ""))

    override fun onEvent(key: String, vararg args: Any?) {
        super.onEvent(key, *args)
        if (key == AppUtils2.decode("", "")) {
            // Rebinds the rows already held by the adapter. If no list has been collected yet, the
            // adapter is null and nothing happens.
            binding.rvHistory.adapter?.notifyDataSetChanged()
        }
    }

    override fun initView() {
        // Uses the view's lifecycle scope, so collection stops when the view is destroyed and
        // binding is never touched after that.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.recordList.collect {
                if (!it.isNullOrEmpty()) {
                    // recordList can emit many times. Without this guard, each non-empty emission
                    // would stack another decoration and add to the spacing.
                    if (binding.rvHistory.itemDecorationCount <= 0) {
                        val recyclerView: RecyclerView = binding.rvHistory
                        // Falls back to 0 when the fragment has no context.
                        val topMargin = context?.resources?.getDimensionPixelSize(R.dimen.dp_20) ?: 0
                        val dividerHeight = resources.getDimensionPixelSize(R.dimen.dp_12)
                        val spacingItemDecoration = SpacingItemDecoration(0)
                        spacingItemDecoration.leftOffset = 0
                        spacingItemDecoration.topOffset = 0
                        spacingItemDecoration.rightOffset = 0
                        spacingItemDecoration.bottomOffset = topMargin
                        spacingItemDecoration.paddingLeft = 0
                        spacingItemDecoration.paddingRight = 0
                        // Divider color: only touches the paint when the color actually changes
                        if ((spacingItemDecoration.dividerPaint?.color ?: 0) != 0) {
                            if (spacingItemDecoration.dividerPaint == null) {
                                spacingItemDecoration.dividerPaint = Paint().apply { isAntiAlias = true }
                            }
                            spacingItemDecoration.dividerPaint?.color = 0
                        }
                        spacingItemDecoration.dividerSize = dividerHeight
                        spacingItemDecoration.excludedPositions = null
                        spacingItemDecoration.edgeSize = 0
                        recyclerView.addItemDecoration(spacingItemDecoration)
                    }
                    // A new adapter is built for each emission instead of updating the old one.
                    // The cast throws if hostActivity is not a FragmentActivity.
                    binding.rvHistory.adapter = BSHistoryAdapter(hostActivity as FragmentActivity, it)
                } else {
                    // An empty adapter clears rows left over from an earlier non-empty emission.
                    binding.rvHistory.adapter = BSHistoryAdapter(hostActivity as FragmentActivity, emptyList())
                }
            }
        }
    }

    companion object
}
