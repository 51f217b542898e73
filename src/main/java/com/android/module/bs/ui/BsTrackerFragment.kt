/*
 * Hosts a two-page pager, a chart page and a history page, for SyncRecord entries, shows the
 * average, minimum and maximum weight, and opens the add-record screen. setupViews builds or
 * reuses the child pages, wires the tabs and add button, registers with the event center, hands
 * the current filters to the view model and starts loading. Each loaded list is cached in records
 * and passed to RecordsLoadedCallback. The filter dialog replaces chartEntries and records
 * together, and chartEntries is kept across recreation through the saved-instance bundle.
 */
package com.android.module.bs.ui

import android.os.Bundle
import android.view.View
import android.widget.Space
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import base.TrackerListFragment
import chart.ChartValueUtils
import app.view.setDebouncedClickListener
import dialog.FilterDialog
import app.bs.RecordsLoadedCallback
import events.EventCenter as Tracker
import model.FilterItem
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.databinding.FragmentBsTrackerBinding
import java.io.Serializable
import kotlinx.coroutines.launch
import app.util2.setBottomMargin
import app.settings.GlucoseRange
import app.settings.SyncRecord
import app.data.AppSettings
import app.util.AppUtils2 as StringDecoder
import app.util2.withAlpha
import viewmodel.BsViewModel as BsTrackerViewModel

class BsTrackerFragment :
    TrackerListFragment() {

    val viewModel: BsTrackerViewModel by viewModels()

    private lateinit var binding: FragmentBsTrackerBinding

    /**
     * Pager pages, either newly built or taken from the child fragment manager when it already
     * holds fragments.
     */
    private var fragments: List<Fragment> = emptyList()
    /**
     * Chart page whose firstLoad flag onMessage sets; when pages are reused it is found again by
     * type.
     */
    private var placeholderFragment: BsNewChartFragment? = null
    /**
     * Filter selection from the dialog, null until one is chosen or restored; getEmptyState
     * reports whether it is null or empty.
     */
    var chartEntries: List<Pair<String, List<FilterItem>>>? = null

    private var records: List<SyncRecord>? = null
    var firstLoad: Boolean = true

    /**
     * The count falls back to 0 while records is still null.
     */
    override fun getEmptyState(): Pair<Boolean, Int> {
        return Pair(chartEntries.isNullOrEmpty(), records?.size ?: 0)
    }

    override fun onAddClick(space: Space) {
        openAddRecord()
    }

    override fun showDateDialog(): Int {
        // The dialog callback refreshes the stats, the view model and the cached records from the
        // filtered list, then posts an event.
        FilterDialog(this, chartEntries) { data, list ->
            chartEntries = data
            updateStats(list)
            viewModel.updateRecords(list)
            records = list
            Tracker.instance.post(StringDecoder.decode("", ""))
        }.show()
        return 2
    }

    override fun getTags(): Array<String> {
        return arrayOf(StringDecoder.decode("", ""))
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_bs_tracker
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is saved while no filter has been chosen.
        chartEntries?.let {
            outState.putSerializable(
                StringDecoder.decode("", ""),
                it as Serializable
            )
        }
    }

    override fun bindViews(view: View) {
        binding = FragmentBsTrackerBinding.bind(view)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // A missing entry, or one of another type, leaves chartEntries null through the safe cast.
        savedInstanceState?.let { bundle ->
            chartEntries =
                bundle.getSerializable(StringDecoder.decode("", "")) as? List<Pair<String, List<FilterItem>>>
        }
    }

    override fun setupViews() {
        val fragmentList = childFragmentManager.fragments
        // First creation builds a new chart page and a new history page; after recreation,
        // whatever fragments the child manager already holds are used instead.
        fragments = fragmentList.ifEmpty {
            val chartFragment = BsNewChartFragment()
            placeholderFragment = chartFragment
            listOf(chartFragment, BSHistoryFragment())
        }
        // When pages were reused, placeholderFragment is still null here, so the first
        // BsNewChartFragment among them is taken.
        placeholderFragment = placeholderFragment ?: fragments.filterIsInstance<BsNewChartFragment>().firstOrNull()

        binding.viewPage.adapter = RecordPagerAdapter(childFragmentManager, fragments)
        binding.btnAdd.setDebouncedClickListener {
            openAddRecord()
        }
        // The extra bottom margin is added only when the activity is not the task root.
        if (!requireActivity().isTaskRoot) {
            binding.btnAdd.setBottomMargin(
                requireActivity().resources.getDimensionPixelOffset(R.dimen.dp_25)
            )
        }


        binding.tabLayout.bind(
            viewPager = binding.viewPage,
            backgroundColors = arrayOf(R.drawable.bg_sugar_chart, R.drawable.bg_sugar_history),
            tabTitles = arrayOf(getString(R.string.main_chart), getString(R.string.history)),
            arrayOf(
                withAlpha(127 / 255f, ResourcesCompat.getColor(resources, R.color.text_ffb58f, null)),
                ResourcesCompat.getColor(
                    resources,
                    R.color.text_202F42,
                    null
                )
            ),
            selectedIndex = ResourcesCompat.getColor(resources, R.color.tab_ff825e, null)
        )

        viewModel.records.observe(viewLifecycleOwner, androidx.lifecycle.Observer { loaded ->
            records = loaded
            RecordsLoadedCallback(this).invoke(loaded)
        })

        lifecycleScope.launch {
            Tracker.instance.register(this@BsTrackerFragment)
        }
        // Restored filters are handed to the view model before loading starts.
        viewModel.filters = chartEntries
        viewModel.loadRecords(requireActivity().applicationContext)
    }

    fun updateStats(list: List<SyncRecord>?) {
        binding.apply {
            if (list.isNullOrEmpty()) {
                acTvAverageValue.text = StringDecoder.decode("", "")
                acTvMinValue.text = StringDecoder.decode("", "")
                acTvMaxValue.text = StringDecoder.decode("", "")
            } else {
                // Example: weights 100, 120 and 140 give 360 / 3 = 120.0.
                val avg = if (list.isNotEmpty()) list.sumOf { it.weight } / list.size else 0.0
                acTvAverageValue.text = ChartValueUtils.formatValue(avg).toString()
                val min = list.minOf { it.weight }
                acTvMinValue.text = ChartValueUtils.formatValue(min).toString()
                // Starts from Double.MIN_VALUE, the smallest positive double, and keeps the larger
                // value at each step, so weights 100 and 140 give 140.
                var max = Double.MIN_VALUE
                for (record in list) {
                    max = Math.max(record.weight, max)
                }
                acTvMaxValue.text = ChartValueUtils.formatValue(max).toString()
            }
        }
    }

    override fun shouldShowEmpty(): Boolean {
        // While firstLoad is true the empty view is held back; after that, a null or empty records
        // list shows it.
        if (firstLoad) {
            return false
        }
        return records.isNullOrEmpty()
    }

    override fun onMessage(msg: String, vararg args: Any) {
        // A matching message marks the chart page so it loads afresh.
        if (msg == StringDecoder.decode("", "")) {
            placeholderFragment?.firstLoad = true
        }
    }

    private fun openAddRecord() {
        val tempList = viewModel.records.value
        // With no loaded records, a new record is made with GlucoseRange.DEFAULT and 80.0.
        // Otherwise the first record is copied, and its time, range and title are reset. In both
        // cases kind and state come from AppSettings age and gender.
        val tempRecord = if (tempList.isNullOrEmpty()) {
            SyncRecord(GlucoseRange.DEFAULT.ordinal, 80.0).also {
                it.kind = AppSettings.age
                it.state = AppSettings.gender
            }
        } else {
            SyncRecord(tempList[0]).apply {
                createTime = System.currentTimeMillis()
                count = GlucoseRange.DEFAULT.ordinal
                title = ""
                kind = AppSettings.age
                state = AppSettings.gender
            }
        }
        AddBsRecordActivity.start(requireActivity(), tempRecord, false)
    }

    /**
     * Serves the fixed list of pages, so getItem returns the existing instances instead of
     * creating new ones.
     */
    class RecordPagerAdapter(
        fm: FragmentManager,
        private val fragments: List<Fragment>
    ) : FragmentStatePagerAdapter(fm) {

        override fun getCount(): Int = fragments.size
        override fun getItem(position: Int): Fragment = fragments[position]
    }
}
