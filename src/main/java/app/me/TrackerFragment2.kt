/*
 * Shows heart-rate records as average, maximum and minimum bpm figures above a two-page pager: a
 * sample page and a history page. Records arrive from the shared activity view model's `dataFlow`.
 * When filter rules are stored in `groupedRecords`, the records are narrowed by
 * `HeartRateZones.filterByRules`, shown in the stats and passed back through
 * `viewModel.filterData`. The narrowed list returns through `filterFlow` into `records`, which
 * drives the empty-state answers. The add dialog replaces the rules through an `ItemBinder`
 * callback, and the rules survive recreation through the saved-state bundle. `binding` is lateinit
 * and assigned in `bindViews`, so `initView` and every other reader need `bindViews` to have run
 * first.
 */
package app.me

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.android.module.framework.weight.MyViewPager
import com.google.android.material.tabs.TabLayout
import com.android.module.framework.weight.roundview.DJRoundLinearLayout as RoundLinearLayout
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.HeartRateInfo
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.HistoryFragment
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.MainActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.result.ResultActivity
import app.binding.TrackerBinding
import base.TrackerListFragment
import app.export.HeartRateZones
import model.FilterItem
import app.feedback.AddRecordDialog
import app.view.setDebouncedClickListener
import androidx.core.view.updateLayoutParams
import layoutbinding.IncludeAddRecordBinding as IncludeHelper
import binder.ItemBinder
import analytics.Tracker as Analytics
import app.util.AppUtils2 as StringDecoder
import app.util2.setBottomMargin
import kotlinx.coroutines.launch
import java.io.Serializable

class TrackerFragment2 : TrackerListFragment() {
    private lateinit var binding: TrackerBinding
    /**
     * `lazy` keeps the first value it reads, so reading this before layout would fix the width at
     * 0 for the fragment's lifetime.
     */
    val cardWidth by lazy { binding.btnAdd.width }
    /**
     * Holds the last list from `filterFlow` or from the add dialog; stays null until either
     * arrives.
     */
    private var records: List<HeartRateInfo>? = null
    private val dp50Px by lazy { resources.getDimensionPixelOffset(R.dimen.dp_50) }

    private lateinit var fragments: List<Fragment>

    /**
     * Holds the filter rules picked in the add dialog; null means no filtering, so collected data
     * is used whole.
     */
    private var groupedRecords: List<Pair<String, List<FilterItem>>>? = null

    val viewModel: MainViewModel by activityViewModels()

    override fun initView() {
        // After recreation the child fragment manager has already restored the pages, so they are
        // reused rather than built again, and the sample page is found again by type.
        val list = childFragmentManager.fragments
        if (list.isNullOrEmpty()) {
            val fragment = SampleFragment()
            historyFragment = fragment
            fragments = listOf(fragment, HistoryFragment())
        } else {
            historyFragment = list.filterIsInstance<SampleFragment>().firstOrNull()
            fragments = list
        }
        binding.tvTitleSample.text = getString(
            R.string.brackets_xx, getString(
                R.string.sample_data
            )
        )

        binding.viewPage.adapter = PagerAdapter(childFragmentManager, fragments)
        // With auto-refresh off, the tabs are not rebuilt from the adapter's titles, so the
        // labelled tabs added next stay in place.
        binding.tabLayout.setupWithViewPager(binding.viewPage, false)
        binding.tabLayout.removeAllTabs()
        // `tabCount == 0` is true only for the first tab added, so the chart tab is the selected
        // one.
        binding.tabLayout.addTab(
            binding.tabLayout.newTab().setText(getString(R.string.main_chart)),
            binding.tabLayout.tabCount == 0
        )
        binding.tabLayout.addTab(
            binding.tabLayout.newTab().setText(getString(R.string.history)),
            binding.tabLayout.tabCount == 0
        )

        // Inside the main screen the button opens the add dialog; anywhere else it ends the host
        // activity with a result, and a second button opens the result screen.
        if (requireActivity() is MainActivity) {
            binding.viewAddManually.isVisible = false
            binding.btnAdd.setDebouncedClickListener {
                // Opening of the dialog waits 200 ms after the debounced click.
                binding.btnAdd.postDelayed(
                    {
                        showAddDialog()
                    },
                    (200).toLong()
                )
            }

            binding.viewTab.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = resources.getDimensionPixelOffset(R.dimen.dp_20)
            }
            binding.ctlAdd.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = resources.getDimensionPixelOffset(R.dimen.dp_20)
            }

        } else {
            binding.tvAdd.setText(R.string.measure)

            binding.btnAdd.setDebouncedClickListener {
                requireActivity().run {
                    // Result code 1010 with a boolean extra tells the starting screen what to do
                    // once this activity finishes.
                    setResult(1010,
                        Intent().apply {
                            putExtra(
                                StringDecoder.decode("", ""), true
                            )
                        })
                    finish()
                }
            }
            binding.viewAddManually.setDebouncedClickListener {
                ResultActivity.start(
                    hostActivity,
                    null
                )
            }
            binding.viewAddManually.setBottomMargin(
                requireActivity().resources.getDimensionPixelOffset(R.dimen.dp_25)
            )
        }

        // Each emission is filtered by the current rules. If the rules match nothing, they are
        // dropped and the full data is shown, so a stale filter cannot leave the screen empty.
        lifecycleScope.launch {
            viewModel.dataFlow.collect { data ->
                val grouped = groupedRecords
                if (grouped == null) {
                    updateStats(records = data)
                    viewModel.filterData(data)
                } else {
                    val filteredRecords =
                        HeartRateZones.filterByRules(data, grouped)
                    if (filteredRecords.isNullOrEmpty()) {
                        groupedRecords = null
                        updateStats(records = data)
                        viewModel.filterData(data)
                    } else {
                        updateStats(records = filteredRecords)
                        viewModel.filterData(filteredRecords)
                    }
                }

                Analytics.instance.logEventWithCheck(
                    StringDecoder.decode("", "")
                )
                // Cleared only after the first emission, so `shouldShowEmpty` reports false until
                // real data has been processed.
                loading = false
            }
        }

        lifecycleScope.launch {
            viewModel.filterFlow.collect {
                // An empty filtered list sends the pager back to the first tab.
                if (it.isNullOrEmpty()) {
                    binding.tabLayout.selectTab(binding.tabLayout.getTabAt(0), true)
                }
                records = it
            }
        }
    }

    /**
     * First: whether any filter rules are set. Second: the current record count, with 0 when
     * `records` is null.
     */
    override fun getEmptyState(): Pair<Boolean, Int> {
        return Pair(
            groupedRecords.isNullOrEmpty(),
            records?.size ?: 0
        )
    }

    override fun shouldShowEmpty(): Boolean {
        // While loading, the empty state is held back even though `records` is still null.
        if (loading) {
            return false
        }
        return records.isNullOrEmpty()
    }

    override fun setupSpace(space: Space) {
        // No spacing adjustment on this screen.
    }

    /**
     * The dialog gets the current rules. Its callback stores the new rules and the records it
     * chose, then refreshes the stats. The return value is 0 on every call.
     */
    override fun showAddDialog(): Int {
        AddRecordDialog(
            requireActivity() as AppCompatActivity,
            groupedRecords,
            object : ItemBinder<HeartRateInfo> {
                override fun bind(
                    _groupedRecords: List<Pair<String, List<FilterItem>>>?,
                    records: List<HeartRateInfo>
                ) {
                    // Rules are stored first so that later `dataFlow` emissions are filtered by
                    // them too.
                    groupedRecords = _groupedRecords
                    updateStats(records)
                    viewModel.filterData(records)
                    // The qualified name is needed because the callback's `records` parameter
                    // shadows the fragment field.
                    this@TrackerFragment2.records = records

                    Analytics.instance.logEventWithCheck(
                        StringDecoder.decode("", "")
                    )
                }
            }).show()
        return 0
    }

    /**
     * Serves the fixed page list in order; the page count and positions match the two tabs added
     * in `initView`.
     */
    inner class PagerAdapter(
        fm: FragmentManager,
        private val fragments: List<Fragment>
    ) : FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(i: Int): Fragment {
            return fragments[i]
        }
    }

    /**
     * Each lookup throws if its id is missing. Lookups whose result is discarded still check that
     * the layout contains that view.
     */
    override fun bindViews(view: View) {
        val bgCard = view.findRequired<View>(R.id.bg_card)
        val btnAdd = view.findRequired<RoundLinearLayout>(R.id.btn_add)
        val btnHolder = view.findRequired<ConstraintLayout>(R.id.btn_holder)
        view.findRequired<ConstraintLayout>(R.id.cl_empty_add)
        val ctlAdd = view.findRequired<ConstraintLayout>(R.id.ctl_add)
        val divider1 = view.findRequired<View>(R.id.divider1)
        view.findRequired<Flow>(R.id.flow)
        view.findRequired<Flow>(R.id.flow_title)
        val includeAddRecord = view.findRequired<View>(R.id.include_add_record)
        // The included layout is bound only to check its child views; the binding object is not
        // kept.
        IncludeHelper.bind(includeAddRecord)
        view.findRequired<ImageView>(R.id.iv_edit)
        val tabLayout = view.findRequired<TabLayout>(R.id.tabLayout)
        val tvAdd = view.findRequired<TextView>(R.id.tv_add)
        view.findRequired<TextView>(R.id.tv_add_m)
        view.findRequired<TextView>(R.id.tv_add_record)
        view.findRequired<TextView>(R.id.tv_average)
        val tvBpmAverage = view.findRequired<TextView>(R.id.tv_bpm_average)
        val tvBpmMax = view.findRequired<TextView>(R.id.tv_bpm_max)
        val tvBpmMin = view.findRequired<TextView>(R.id.tv_bpm_min)
        view.findRequired<TextView>(R.id.tv_max)
        view.findRequired<TextView>(R.id.tv_min)
        view.findRequired<TextView>(R.id.tv_title)
        view.findRequired<TextView>(R.id.tv_title_holder)
        val tvTitleSample = view.findRequired<TextView>(R.id.tv_title_sample)
        val viewAddManually = view.findRequired<RoundLinearLayout>(R.id.view_add_manually)
        val viewPage = view.findRequired<MyViewPager>(R.id.viewPage)
        val viewTab = view.findRequired<FrameLayout>(R.id.view_tab)
        binding = TrackerBinding(
            bgCard, btnAdd, btnHolder,
            ctlAdd, divider1, tabLayout, tvAdd, tvBpmAverage,
            tvBpmMax, tvBpmMin, tvTitleSample, viewAddManually, viewPage,
            viewTab
        )
    }

    private val holderWidth by lazy { binding.btnHolder.width }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        groupedRecords?.let {
            // The rules are written only when set, so a null value leaves no key and restores as
            // null.
            outState.putSerializable(STATE_LIST_KEY, it as Serializable)
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        savedInstanceState?.let {
            // `as?` yields null when the stored value is missing or of another type, which turns
            // filtering off.
            groupedRecords =
                it.getSerializable(STATE_LIST_KEY) as? List<Pair<String, List<FilterItem>>>
        }
    }

    override fun getEventKeys(): Array<String> =
        arrayOf(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )

    override fun onEvent(key: String, vararg args: Any?) {
        // Events that arrive while the fragment is not resumed are dropped, not queued.
        if (!isResumed()) return

        when (key) {
            StringDecoder.decode("", "") -> {
                // Only an explicit `true` first argument clears the rules and switches the bottom
                // navigation to the tracker tab.
                if (args.firstOrNull() == true) {
                    groupedRecords = null
                    viewModel.changeTab(R.id.navigation_tracker)
                }
            }

            StringDecoder.decode("", "") -> {
                // Only sets the flag on the sample page; it is null if that page was not found on
                // restore.
                historyFragment?.forceRefresh = true
            }
        }
    }

    private var historyFragment: SampleFragment? = null
    /**
     * Starts true so the first `shouldShowEmpty` call, made before any data, does not show the
     * empty view.
     */
    private var loading = true

    /**
     * Null or empty input writes the decoded placeholder text into all three stats. Otherwise one
     * pass finds the sum, minimum and maximum. The average uses integer division, which drops the
     * fraction: 70, 71 and 73 give 214 / 3 = 71.
     */
    private fun updateStats(records: List<HeartRateInfo>?) {
        if (records == null || records.isEmpty()) {
            binding.tvBpmAverage.text = StringDecoder.decode("", "")
            binding.tvBpmMax.text = StringDecoder.decode("", "")
            binding.tvBpmMin.text = StringDecoder.decode("", "")
            return
        }

        var sum = 0
        var min = Int.MAX_VALUE
        var max = 0

        for (record in records) {
            sum += record.bpm
            min = minOf(record.bpm, min)
            max = maxOf(record.bpm, max)
        }

        val average = sum / records.size

        binding.tvBpmAverage.text = "$average"
        binding.tvBpmMax.text = "$max"
        binding.tvBpmMin.text = "$min"
    }

    override fun getLayoutId(): Int = R.layout.fragment_tracker

    /**
     * Looks up a direct or nested child by id. A missing view throws with the resource name
     * appended, so the faulty id shows in the crash.
     */
    private inline fun <reified T : View> View.findRequired(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException(StringDecoder.decode("", "") + resources.getResourceName(id))

    companion object {
        // Bundle key under which the filter rules are saved and read back.
        val STATE_LIST_KEY = StringDecoder.decode("", "")
    }
}
