/*
 * Shows the saved BMI records in a vertical list and keeps it in step with the parent fragment's
 * BmiViewModel. initView sets up the RecyclerView found under R.id.rv_list. It then launches a
 * coroutine in lifecycleScope that hands each list from viewModel.dataFlow to
 * HistoryListCollector, which replaces the adapter data and hides the list when it is empty.
 * HistoryAdapter gives each row's BmiRecordItemView a BmiRecordDeleteListener, which marks that
 * record deleted in the database from the ViewModel's scope. The ViewModel is taken from
 * requireParentFragment()'s store, so this fragment must be hosted as a child fragment and shares
 * that ViewModel with the parent.
 */
package app.bmi.history

import android.graphics.Paint
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import base.BaseFragment
import app.bmi.ui.RecyclerHolder
import app.ui.SpacingItemDecoration
import app.util.AppUtils2
import com.android.module.bmi.db.BMIDataBean
import com.android.module.bmi.view.BmiRecordItemView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import kotlinx.coroutines.launch

/**
 * BMI历史记录Fragment
 * 
 * 功能：
 * 1. 展示BMI历史记录列表
 * 2. 支持删除记录
 * 3. 自动加载历史数据
 */
class BmiHistoryFragment : BaseFragment() {

    companion object {
        /** 默认值常量 */
        const val DEFAULT_VALUE = 0
    }

    /** 列表容器持有者 */
    val recyclerHolder: RecyclerHolder by lazy {
        // Runs on first access, so recyclerHolder must not be read before the fragment has a view,
        // or requireView() throws; after that the same holder is returned on every read.
        val view = requireView()
        // If the layout has no rv_list child, this ends in a NullPointerException whose message
        // includes that id's resource name.
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_list)
            ?: throw NullPointerException(
                AppUtils2.decode("", "") + view.resources.getResourceName(R.id.rv_list)
            )
        view as ConstraintLayout
        RecyclerHolder(recyclerView)
    }

    /** BMI数据ViewModel，用于管理历史记录数据 */
    val viewModel: BmiViewModel by createViewModelLazy(
        BmiViewModel::class,
        { requireParentFragment().viewModelStore },
        factoryProducer = null
    )

    /**
     * 历史记录适配器
     * 
     * 功能：
     * 1. 展示BMI记录列表
     * 2. 处理删除回调
     */
    inner class HistoryAdapter :
        BaseQuickAdapter<BMIDataBean, BaseViewHolder>(R.layout.item_bmi_history) {
        override fun convert(holder: BaseViewHolder, item: BMIDataBean?) {
            item?.let {
                // A null item binds nothing, and the safe cast leaves a row alone when its view is
                // not a BmiRecordItemView.
                val itemView = holder.itemView as? BmiRecordItemView?
                itemView?.onDeleted =
                    BmiRecordDeleteListener(this@BmiHistoryFragment)
                itemView?.bind(item, false)
            }
        }
    }

    /** 适配器实例 */
    val adapter by lazy {
        // Built once per fragment instance; initView attaches this same object to the list, and
        // HistoryListCollector fills it.
        HistoryAdapter()
    }

    /**
     * 初始化视图
     * 
     * 功能：
     * 1. 设置RecyclerView布局和装饰
     * 2. 配置适配器
     * 3. 收集数据
     */
    override fun initView() {
        recyclerHolder.recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(
                SpacingItemDecoration(0).apply {
                    // Each row gets 20 dp of space at the bottom, left and right and a 12 dp
                    // divider size, with no top, header or footer offset.
                    bottomOffset = context.resources.getDimensionPixelSize(R.dimen.dp_20)
                    leftOffset = resources.getDimensionPixelSize(R.dimen.dp_20)
                    rightOffset = resources.getDimensionPixelSize(R.dimen.dp_20)
                    dividerSize = resources.getDimensionPixelSize(R.dimen.dp_12)
                    topOffset = 0
                    headerOffset = 0
                    footerOffset = 0
                    // 颜色变化时同步到画笔
                    if (dividerColor != 0) {
                        dividerColor = 0
                        val dividerPaint = this.dividerPaint ?: Paint().apply { isAntiAlias = true }.also { this.dividerPaint = it }
                        dividerPaint.color = dividerColor
                    }
                    dividerDrawable = null
                    dividerInset = 0
                }
            )
            adapter = this@BmiHistoryFragment.adapter
        }

        // lifecycleScope runs this on the main thread, so the collector can update views directly;
        // collection stops when the scope is cancelled.
        lifecycleScope.launch {
            viewModel.dataFlow.collect(
                HistoryListCollector(this@BmiHistoryFragment)
            )
        }
    }

    /** 获取布局ID */
    override fun getLayoutId(): Int {
        return R.layout.fragment_bmi_history
    }
}
