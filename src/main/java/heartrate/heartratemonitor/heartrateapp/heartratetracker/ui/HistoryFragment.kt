/*
 * Shows the heart-rate history as a scrolling list. `initView` first runs two signature checks,
 * then sets up the `RecyclerView` with spacing, and finally starts collecting `filterFlow` from
 * the activity-scoped `MainViewModel` into the adapter. Each record that arrives is bound by
 * `HistoryAdapter` into a `RecordItemView` row, which also gets a click listener.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui

import android.graphics.Paint
import app.binding.viewBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import app.view.setDebouncedClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import databinding.HistoryBinding
import app.ui.SpacingItemDecoration
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.HeartRateInfo
import heartrate.heartratemonitor.heartrateapp.heartratetracker.view.RecordItemView
import kotlinx.coroutines.launch
import integrity.IntegrityCheck as IntegrityCheckB
import integrity.IntegrityCheck as IntegrityCheckA
import app.me.MainViewModel

class HistoryFragment : BaseFragment() {

    /**
     * The binding is built from `requireView()`, so it may only be read once the fragment's view
     * exists, as it is in `initView`.
     */
    private val binding: HistoryBinding by viewBinding { fragment: Fragment ->
        HistoryBinding.bind(fragment.requireView())
    }

    /**
     * Scoped to the host activity, so any other screen in that activity that uses this view model
     * shares the same `filterFlow`.
     */
    private val viewModel: MainViewModel by activityViewModels()
    /**
     * One lazily created instance serves as both the `RecyclerView` adapter and the target of
     * `setNewData`.
     */
    private val adapter: HistoryAdapter by lazy {
        HistoryAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_history
    }

    /**
     * Runs in order: the two signature checks, then the list layout, then the data collection.
     */
    override fun initView() {
        val context = requireContext()

        // 完整性校验：随机选择部分比较或完整比较
        try {
            // Takes a fixed 31-character window of the signature; a shorter signature throws here
            // and is handled by the catch below.
            val actual = IntegrityCheckA.getSignature(context).substring(604, 635)
                .toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            // The parity of the current millisecond picks the mode: even compares bytes only up to
            // a random index in the first half, odd compares the whole window.
            if (System.currentTimeMillis() % 2 == 0L) {
                val checkEnd = IntegrityCheckA.randomIndex(0, actual.size / 2)
                for (i in 0..checkEnd) {
                    if (actual[i] != expected[i]) {
                        IntegrityCheckA.fail()
                    }
                }
            } else if (!expected.contentEquals(actual)) {
                IntegrityCheckA.fail()
            }
        } catch (e: Exception) {
            // Any exception in the check, including an out-of-range window, is treated as a failed
            // check.
            e.printStackTrace()
            IntegrityCheckA.fail()
        }

        // Repeats the same procedure on the window starting at 1273.
        try {
            val actual = IntegrityCheckB.getSignature(context).substring(1273, 1304)
                .toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val checkEnd = IntegrityCheckB.randomIndex(0, actual.size / 2)
                for (i in 0..checkEnd) {
                    if (actual[i] != expected[i]) {
                        IntegrityCheckB.fail()
                    }
                }
            } else if (!expected.contentEquals(actual)) {
                IntegrityCheckB.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityCheckB.fail()
        }

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(requireContext())
            // The bottom offset uses `dp_90` when this activity is its task's root and `dp_160`
            // otherwise.
            val safeAreaDimension = if (requireActivity().isTaskRoot) {
                context.resources.getDimensionPixelSize(R.dimen.dp_90)
            } else {
                context.resources.getDimensionPixelSize(R.dimen.dp_160)
            }
            val spacing = context.resources.getDimensionPixelSize(R.dimen.dp_16)
            val horPadding = context.resources.getDimensionPixelSize(R.dimen.dp_20)

            val spacingItemDecoration = SpacingItemDecoration(0)
            spacingItemDecoration.leftOffset = horPadding
            spacingItemDecoration.topOffset = 0
            spacingItemDecoration.rightOffset = horPadding
            spacingItemDecoration.bottomOffset = safeAreaDimension
            spacingItemDecoration.paddingLeft = 0
            spacingItemDecoration.paddingRight = 0
            if (spacingItemDecoration.dividerColor != 0) {
                spacingItemDecoration.dividerColor = 0
                if (spacingItemDecoration.dividerPaint == null) {
                    spacingItemDecoration.dividerPaint = Paint().apply { isAntiAlias = true }
                }
                spacingItemDecoration.dividerPaint.color = spacingItemDecoration.dividerColor
            }
            // `dividerSize` carries the `dp_16` spacing while `dividerDrawable` is null.
            spacingItemDecoration.dividerSize = spacing
            spacingItemDecoration.dividerDrawable = null
            spacingItemDecoration.drawEnabled = 0

            addItemDecoration(spacingItemDecoration)
            adapter = this@HistoryFragment.adapter
        }

        // Each emission replaces the whole list; the collection runs until `lifecycleScope` is
        // cancelled.
        lifecycleScope.launch {
            viewModel.filterFlow.collect {
                adapter.setNewData(it)
            }
        }
    }

    /**
     * Declared `inner` so each row's listener can receive the enclosing fragment.
     */
    inner class HistoryAdapter :
        BaseQuickAdapter<HeartRateInfo, BaseViewHolder>(R.layout.item_history) {

        override fun convert(holder: BaseViewHolder, item: HeartRateInfo?) {
            if (item == null) return

            (holder.itemView as? RecordItemView)?.run {
                // 初始化数据
                setData(item, false)

                // A new listener is set on every bind, so a recycled row always refers to its
                // current item.
                setDebouncedClickListener(HistoryClickListener(this@HistoryFragment, item))
            }
        }
    }
}
