/*
 * Hosts the blood-pressure trends and history pages over three lists. records holds everything
 * from the view model's flow. shown holds those records after the current filters, and goes back
 * to the view model through filterData. Data reloads on every onResume. The filter sheet receives
 * all records and returns its choice along with the matching ones. A new record opens prefilled
 * from the first record in the list.
 */
package com.android.module.bp.ui

import android.view.View
import android.widget.Space
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.bp.viewmodel.BPViewModel
import app.bp.viewmodel.HealthRecord
import app.data.AppSettings
import app.view.setDebouncedClickListener
import base.TrackerListFragment
import binder.ItemBinder
import bp.trends.TrendsFragment
import databinding.FragmentBpTrackerBinding
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import kotlinx.coroutines.launch
import model.FilterItem

/**
 * The blood-pressure record list: trends and history pages over one BPViewModel, loaded from the records each time
 * the page shows and narrowed by the filter sheet.
 */
class BPTrackerFragment : TrackerListFragment() {
    private val viewModel: BPViewModel by viewModels()
    private lateinit var binding: FragmentBpTrackerBinding
    private var filters: List<Pair<String, List<FilterItem>>>? = null
    private var records: List<HealthRecord>? = null
    private var shown: List<HealthRecord> = emptyList()
    private var firstLoad = true

    override fun getLayoutId(): Int = R.layout.fragment_bp_tracker

    override fun bindViews(view: View) {
        binding = FragmentBpTrackerBinding.bind(view)
    }

    override fun setupViews() {
        // Reuses child fragments that already exist after recreation, so the adapter is not given
        // duplicates.
        val pages = childFragmentManager.fragments.ifEmpty { listOf(TrendsFragment(), BPHistoryFragment()) }
        binding.viewPage.adapter = PagerAdapter(childFragmentManager, pages)
        binding.tabLayout.bind(
            binding.viewPage,
            arrayOf(R.drawable.bg_bp_tab, R.drawable.bg_bp_tab),
            arrayOf(getString(R.string.main_chart), getString(R.string.history)),
            arrayOf(ContextCompat.getColor(requireContext(), R.color.text_8ea1b9), ContextCompat.getColor(requireContext(), R.color.text_202F42)),
            ContextCompat.getColor(requireContext(), R.color.bp_normal)
        )
        binding.btnAdd.setDebouncedClickListener { openAddRecord() }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.dataFlow.collect { list ->
                records = list
                firstLoad = false
                // Each emission is filtered with the current choice, so a reload keeps the sheet's
                // filters.
                shown = BPFilterDialog.filter(list, filters).orEmpty()
                viewModel.filterData(shown)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume brings in records saved in the add screen when the user
        // returns.
        viewModel.refreshData(requireActivity())
    }

    override fun showDateDialog(): Int {
        BPFilterDialog(requireActivity() as AppCompatActivity, filters, object : ItemBinder<HealthRecord> {
            override fun bind(filters: List<Pair<String, List<FilterItem>>>?, records: List<HealthRecord>) {
                this@BPTrackerFragment.filters = filters
                shown = records
                viewModel.filterData(records)
            }
        }).apply { records = this@BPTrackerFragment.records.orEmpty() }.show()
        return 1
    }

    /**
     * The first value is true while filters is null, before any choice comes back from the sheet.
     * The second is the filtered count.
     */
    override fun getEmptyState(): Pair<Boolean, Int> = Pair(filters == null, shown.size)

    /**
     * The empty view shows only after the first load, and only when no records exist at all,
     * whatever the filters.
     */
    override fun shouldShowEmpty(): Boolean = !firstLoad && records.isNullOrEmpty()

    override fun onAddClick(space: Space) = openAddRecord()

    /** A new record starts from the latest one's values, with the user's age and gender. */
    private fun openAddRecord() {
        // Copies only the three readings. With no records, the values start from HealthRecord(0).
        val record = records?.firstOrNull()?.let { latest ->
            HealthRecord(0).apply {
                highLimit = latest.highLimit
                warnLimit = latest.warnLimit
                lowLimit = latest.lowLimit
            }
        } ?: HealthRecord(0)
        // A null createTime makes the add screen open without a snapshot, and the screen stamps
        // createTime on save.
        record.createTime = null
        record.status = AppSettings.age
        record.retryCount = AppSettings.gender
        BPAddRecordActivity.start(requireActivity(), record)
    }

    class PagerAdapter(fm: FragmentManager, private val pages: List<Fragment>) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int = pages.size
        override fun getItem(position: Int): Fragment = pages[position]
    }
}
