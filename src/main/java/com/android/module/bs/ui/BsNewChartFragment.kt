/*
 * Shows a chart of records from a view model shared with the parent fragment, plus a detail row
 * for one record. initData collects recordList. For each emission it posts an event that carries
 * whether the list is empty, fills the chart, binds the first record to recordView, and then
 * reveals the root, which stays hidden until then. A null or empty list is replaced by five fixed
 * sample records. dispatchEvent reloads the records when either event named in listEvents arrives.
 */
package com.android.module.bs.ui

import android.app.Activity
import app.binding.viewBinding
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import chart.ChartValueUtils
import com.android.module.bs.views.BsRecordItemView
import com.android.module.bs.views.chart.TrackerChartLayout
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import databinding.FragmentBsChartBinding
import events.EventCenter
import app.view.setDebouncedClickListener
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import kotlinx.coroutines.launch
import app.bs.RecordSelectedCallback
import app.settings.GlucoseRange
import app.settings.SyncRecord
import app.util.AppUtils2
import androidx.viewbinding.ViewBindings as ViewBindingUtils
import viewmodel.BsViewModel as BsChartViewModel

class BsNewChartFragment : BaseFragment() {

    companion object

    val binding by viewBinding { fragment: Fragment ->
        val view = fragment.requireView()
        // Resource id of the view currently being looked up, used in the error message
        var id = R.id.iv_triangle
        // The lookups run in the order iv_triangle, record_view, tcl, and id is advanced before
        // each one, so the exception names the first missing view. iv_triangle is only checked for
        // presence and is not passed to the binding.
        if (ViewBindingUtils.findChildViewById<AppCompatImageView>(view, R.id.iv_triangle) != null) {
            id = R.id.record_view
            val recordView = ViewBindingUtils.findChildViewById<BsRecordItemView>(view, R.id.record_view)
            if (recordView != null) {
                id = R.id.tcl
                val tcl = ViewBindingUtils.findChildViewById<TrackerChartLayout>(view, R.id.tcl)
                if (tcl != null) {
                    // The layout root must be a NestedScrollView, or this cast fails.
                    return@viewBinding FragmentBsChartBinding(view as NestedScrollView, recordView, tcl)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(AppUtils2.decode("", "") + resourceName)
    }
    /**
     * The view model is scoped to the parent fragment, so this fragment reads the same instance
     * the parent holds.
     */
    private val viewModel by viewModels<BsChartViewModel>({ requireParentFragment() })
    /**
     * Passed as highlightLatest for real data and cleared after every emission, so a true value
     * affects only one chart update.
     */
    var firstLoad = false
    override fun getLayoutId(): Int = R.layout.fragment_bs_chart

    /**
     * True until the first record list has been received
     */
    private var firstResume = true

    override fun initData() {
        binding.root.isVisible = false
        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed and
        // binding is never touched afterwards.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.recordList.collect {
                // On the first emission the event is posted only when the activity is not the task
                // root. Later emissions always post it, with true meaning there are no records.
                if (firstResume) {
                    if (!requireActivity().isTaskRoot) {
                        EventCenter.instance.post(AppUtils2.decode("", ""), it.isNullOrEmpty(), 2)


                    }
                } else {
                    EventCenter.instance.post(AppUtils2.decode("", ""), it.isNullOrEmpty(), 2)
                }
                firstResume = false

                if (it.isNullOrEmpty()) {
                    ChartValueUtils.defaultValue
                    // Sample records shown while there is no data yet
                    val dataList = listOf(
                        SyncRecord(GlucoseRange.NORMAL.ordinal, 75.0)
                            .also { sr ->
                                sr.kind = 25
                                sr.state = 1
                            },
                        SyncRecord(1, 80.0)
                            .also { sr ->
                                sr.kind = 25
                                sr.state = 1
                            },
                        SyncRecord(1, 85.0)
                            .also { sr ->
                                sr.kind = 25
                                sr.state = 1
                            },
                        SyncRecord(1, 75.0)
                            .also { sr ->
                                sr.kind = 25
                                sr.state = 1
                            },
                        SyncRecord(1, 85.0)
                            .also { sr ->
                                sr.kind = 25
                                sr.state = 1
                            }
                    )
                    // Sample data is drawn without a highlight, and clickListener is not assigned
                    // for it.
                    binding.tcl.setChartData(dataList, highlightLatest = false)
                    showRecord(dataList[0])
                } else {
                    binding.tcl.setChartData(it, highlightLatest = firstLoad)
                    binding.tcl.clickListener = RecordSelectedCallback(this@BsNewChartFragment)
                    // This indexing is safe because this branch runs only for a non-empty list.
                    showRecord(it[0])
                }

                firstLoad = false
                binding.root.isVisible = true
            }

        }

    }

    /**
     * Each call replaces the click listener, so a click always opens AddBsRecordActivity with the
     * most recently shown record.
     */
    fun showRecord(sr: SyncRecord) {
        binding.run {
            recordView.bind(sr, true)
            recordView.setDebouncedClickListener {
                sr.let { it ->
                    AddBsRecordActivity.start(requireActivity(), it, true)
                }
            }
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        registerForActivityResult(StartActivityForResult()) {
        }
    }

    /**
     * Both subscribed events trigger a reload through the application context. Any other event is
     * ignored.
     */
    override fun dispatchEvent(eventName: String, vararg args: Any?) {
        when (eventName) {
            AppUtils2.decode("", ""), AppUtils2.decode("", "") -> {
                viewModel.loadRecords(requireActivity().applicationContext)
            }

            else -> {

            }
        }
    }

    /**
     * These names must match the ones handled in dispatchEvent, or an event is either never
     * delivered or delivered but ignored.
     */
    override fun listEvents(): Array<String> = arrayOf(AppUtils2.decode("", ""), AppUtils2.decode("", ""))

}
