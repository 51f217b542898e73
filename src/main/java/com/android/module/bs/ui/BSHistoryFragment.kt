package com.android.module.bs.ui

import android.graphics.Paint
import androidx.appcompat.property.viewBinding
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

    private val viewModel: BsViewModel by viewModels({ requireParentFragment() })

    val binding: FragmentBsHistoryBinding by viewBinding(FragmentBsHistoryBinding::bind)

    override val fragmentLayoutRes: Int
        get() = R.layout.fragment_bs_history

    override fun listenEvents(): Array<String> = arrayOf(AppUtils2.decode("", ""))

    override fun onEvent(key: String, vararg args: Any?) {
        super.onEvent(key, *args)
        if (key == AppUtils2.decode("", "")) {
            binding.rvHistory.adapter?.notifyDataSetChanged()
        }
    }

    override fun initView() {
        lifecycleScope.launch {
            viewModel.recordList.collect {
                if (!it.isNullOrEmpty()) {
                    if (binding.rvHistory.itemDecorationCount <= 0) {
                        val recyclerView: RecyclerView = binding.rvHistory
                        val context = context
                        val topMargin = context?.resources?.getDimensionPixelSize(R.dimen.dp_20) ?: 0
                        val dividerHeight = resources.getDimensionPixelSize(R.dimen.dp_12)
                        val spacingItemDecoration = SpacingItemDecoration(0)
                        spacingItemDecoration.leftMargin = 0
                        spacingItemDecoration.topMargin = 0
                        spacingItemDecoration.rightMargin = 0
                        spacingItemDecoration.bottomMargin = topMargin
                        spacingItemDecoration.dividerLeftPadding = 0
                        spacingItemDecoration.dividerRightPadding = 0
                        // Divider color: only touches the paint when the color actually changes
                        if (spacingItemDecoration.dividerColor != 0) {
                            spacingItemDecoration.dividerColor = 0
                            if (spacingItemDecoration.paint == null) {
                                spacingItemDecoration.paint = Paint().apply { isAntiAlias = true }
                            }
                            spacingItemDecoration.paint?.color = spacingItemDecoration.dividerColor
                        }
                        spacingItemDecoration.dividerHeight = dividerHeight
                        spacingItemDecoration.skipPositions = null
                        spacingItemDecoration.headerCount = 0
                        recyclerView.addItemDecoration(spacingItemDecoration)
                    }
                    binding.rvHistory.adapter = BSHistoryAdapter(mActivity as FragmentActivity, it)
                }
            }
        }
    }

    companion object
}
