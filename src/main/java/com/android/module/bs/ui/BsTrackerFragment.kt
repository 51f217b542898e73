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
import app.util.AppUtils
import dialog.FilterDialog
import event.Tracker
import filter.FilterItem
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.databinding.FragmentBsTrackerBinding
import java.io.Serializable
import kotlinx.coroutines.launch
import app.util2.ViewUtils
import app.settings.GlucoseRange
import app.settings.SyncRecord
import app.data.AppSettings
import util.StringDecoder
import util.withAlpha
import viewmodel.BsTrackerViewModel

class BsTrackerFragment :
    TrackerListFragment() {

    private val viewModel: BsTrackerViewModel by viewModels()

    private lateinit var binding: FragmentBsTrackerBinding

    private var fragments: List<Fragment> = emptyList()
    private var placeholderFragment: BsNewChartFragment? = null
    private var chartEntries: List<Pair<String, List<FilterItem>>>? = null

    private var records: List<SyncRecord>? = null
    private var firstLoad: Boolean = true

    override fun getEmptyState(): Pair<Boolean, Int> {
        return Pair(chartEntries.isNullOrEmpty(), records?.size ?: 0)
    }

    override fun onAddClick(space: Space) {
        openAddRecord()
    }

    override fun showDateDialog(): Int {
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
        savedInstanceState?.let { bundle ->
            chartEntries =
                bundle.getSerializable(StringDecoder.decode("", "")) as? List<Pair<String, List<FilterItem>>>
        }
    }

    override fun setupViews() {
        val fragmentList = childFragmentManager.fragments
        fragments = fragmentList.ifEmpty {
            val chartFragment = BsNewChartFragment()
            placeholderFragment = chartFragment
            listOf(chartFragment, BSHistoryFragment())
        }

        binding.viewPage.adapter = RecordPagerAdapter(childFragmentManager, fragments)
        AppUtils.setDebouncedClickListener(binding.btnAdd) {
            openAddRecord()
        }
        if (!requireActivity().isTaskRoot) {
            ViewUtils.setBottomMargin(
                binding.btnAdd,
                requireActivity().resources.getDimensionPixelOffset(R.dimen.dp_25)
            )
        }


        binding.tabLayout.bind(
            viewPager = binding.viewPage,
            iconResIds = arrayOf(R.drawable.bg_sugar_chart, R.drawable.bg_sugar_history),
            titles = arrayOf(getString(R.string.main_chart), getString(R.string.history)),
            arrayOf(
                ResourcesCompat.getColor(resources, R.color.text_ffb58f, null).withAlpha(127),
                ResourcesCompat.getColor(
                    resources,
                    R.color.text_202F42,
                    null
                )
            ),
            indicatorColor = ResourcesCompat.getColor(resources, R.color.tab_ff825e, null)
        )

        viewModel.records.observe(viewLifecycleOwner, androidx.lifecycle.Observer { loaded ->
            records = loaded
            updateStats(loaded)
        })

        lifecycleScope.launch {
            Tracker.instance.observeTrackerEvent(this@BsTrackerFragment)
        }
        viewModel.filters = chartEntries
        viewModel.loadRecords(requireActivity().applicationContext)
    }

    private fun updateStats(list: List<SyncRecord>?) {
        binding.apply {
            if (list.isNullOrEmpty()) {
                acTvAverageValue.text = StringDecoder.decode("", "")
                acTvMinValue.text = StringDecoder.decode("", "")
                acTvMaxValue.text = StringDecoder.decode("", "")
            } else {
                val avg = if (list.isNotEmpty()) list.sumOf { it.getWeight() } / list.size else 0.0
                acTvAverageValue.text = ChartValueUtils.formatValue(avg, null, false, 3).toString()
                val min = list.minOf { it.getWeight() }
                acTvMinValue.text = ChartValueUtils.formatValue(min, null, false, 3).toString()
                var max = Double.MIN_VALUE
                for (record in list) {
                    max = Math.max(record.getWeight(), max)
                }
                acTvMaxValue.text = ChartValueUtils.formatValue(max, null, false, 3).toString()
            }
        }
    }

    override fun shouldShowEmpty(): Boolean {
        if (firstLoad) {
            return false
        }
        return records.isNullOrEmpty()
    }

    override fun onMessage(msg: String, vararg args: Any) {
        if (msg == StringDecoder.decode("", "")) {
            placeholderFragment?.firstLoad = true
        }
    }

    private fun openAddRecord() {
        val tempList = viewModel.records.value
        val tempRecord = if (tempList.isNullOrEmpty()) {
            SyncRecord(GlucoseRange.DEFAULT.ordinal, 80.0).also {
                it.setKind(AppSettings.getAge2())
                it.setState(AppSettings.getGender2())
            }
        } else {
            SyncRecord(tempList[0]).apply {
                setCreateTime(System.currentTimeMillis())
                setCount(GlucoseRange.DEFAULT.ordinal)
                setTitle("")
                setKind(AppSettings.getAge2())
                setState(AppSettings.getGender2())
            }
        }
        AddBsRecordActivity.start(requireActivity(), tempRecord, false)
    }

    class RecordPagerAdapter(
        fm: FragmentManager,
        private val fragments: List<Fragment>
    ) : FragmentStatePagerAdapter(fm) {

        override fun getCount(): Int = fragments.size
        override fun getItem(position: Int): Fragment = fragments[position]
    }
}
