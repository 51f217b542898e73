/*
 * Hosts the weight tracker's trends and history pages in a tabbed pager, and keeps the latest
 * records and filter choice for the host's empty-state checks. Records arrive through the shared
 * view model's data flow. Each refresh request passes the current filters, whether it comes from
 * setup, an event message or the filter sheet. The loading flag stays true until the first
 * emission, so the empty view is not offered before any data arrives.
 */
package com.android.module.bmi.ui

import android.widget.Space
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.bmi.history.BmiHistoryFragment
import app.bmi.history.BmiTrendsFragment
import app.bmi.history.BmiViewModel
import base.TrackerListFragment
import binder.ItemBinder
import bmi.MealTimeLabels
import bmi.filter.FilterDialog
import com.android.module.bmi.db.BMIDataBean
import com.android.module.framework.weight.MyViewPager
import com.google.android.material.tabs.TabLayout
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import kotlinx.coroutines.launch
import model.FilterItem

/**
 * The weight tracker's page: trends and history of the weight records over one BmiViewModel, which this fragment
 * owns and its pages and the filter sheet share.
 */
class BmiTrackerFragment : TrackerListFragment() {
    val viewModel: BmiViewModel by viewModels()
    private var filters: List<Pair<String, List<FilterItem>>>? = null
    private var records: List<BMIDataBean>? = null
    private var loading = true

    override fun getLayoutId(): Int = R.layout.fragment_bmi_tracker

    override fun setupViews() {
        // Reuses the child fragments the manager already holds, as after recreation, so no second
        // pair is created. Otherwise it builds trends and then history, in the same order as the
        // titles.
        val pages: List<Fragment> = childFragmentManager.fragments.ifEmpty { listOf(BmiTrendsFragment(), BmiHistoryFragment()) }
        val titles = arrayOf(getString(R.string.main_chart), getString(R.string.history))
        val pager = requireView().findViewById<MyViewPager>(R.id.view_pager)!!
        pager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = pages.size
            override fun getItem(position: Int): Fragment = pages[position]
            override fun getPageTitle(position: Int): CharSequence = titles[position]
        }
        requireView().findViewById<TabLayout>(R.id.tab_layout)!!.setupWithViewPager(pager)
        // Collection is bound to the view's lifecycle, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.dataFlow.collect {
                records = it
                loading = false
            }
        }
        viewModel.refreshData(filters)
    }

    /** A saved or deleted record reloads the pages. */
    override fun getTags(): Array<String> = arrayOf(MealTimeLabels.EventTracker.eventName)

    override fun onMessage(msg: String, vararg args: Any) {
        viewModel.refreshData(filters)
    }

    override fun showDateDialog(): Int {
        // The sheet's choice replaces the stored filters and reloads through the view model. The
        // records the sheet passes along are not used here.
        FilterDialog(this, filters, object : ItemBinder<BMIDataBean> {
            override fun bind(filters: List<Pair<String, List<FilterItem>>>?, records: List<BMIDataBean>) {
                this@BmiTrackerFragment.filters = filters
                viewModel.refreshData(filters)
            }
        }).show()
        return 3
    }

    /** The host's add button opens the add screen for a new record. */
    override fun onAddClick(space: Space) = AddBmiDataActivity.launcher.launch(requireContext(), null)

    /**
     * The first value is true when no filter is chosen (null or empty). The second is the loaded
     * record count, or 0 before any load.
     */
    override fun getEmptyState(): Pair<Boolean, Int> = Pair(filters.isNullOrEmpty(), records?.size ?: 0)

    /**
     * Stays false until the first emission, so an unloaded list never counts as empty.
     */
    override fun shouldShowEmpty(): Boolean = !loading && records.isNullOrEmpty()
}
