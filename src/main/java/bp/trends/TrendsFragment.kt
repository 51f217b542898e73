/*
 * Shows a trends screen: it collects the parent fragment's filtered record list, draws it on a
 * chart, and shows one record in an item view that opens BPAddRecordActivity when tapped. The view
 * model is shared with the parent fragment, and each list it emits redraws the screen. A null or
 * empty list gets six built-in sample records with chart clicks turned off. Otherwise chart clicks
 * go through RecordClickListener back to selectRecord. The result launcher comes from onAttach and
 * must exist before a tap can launch anything.
 */
package bp.trends

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.binding.viewBinding
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import base.BaseFragment
import app.bp.databinding.TrendsBinding
import app.bp.format.RecordFormatter
import app.bp.viewmodel.BPViewModel
import app.bp.viewmodel.HealthRecord
import log.Logger
import app.util.AppUtils
import app.util.AppUtils2
import app.view.setDebouncedClickListener
import com.android.module.bp.ui.BPAddRecordActivity
import com.android.module.bp.views.BPRecordItemView
import com.android.module.bp.views.chart.TrackerChartLayout
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import events.EventCenter

class TrendsFragment : BaseFragment() {
    /**
     * Scoped to the parent fragment, so requireParentFragment throws if this fragment is not
     * nested in another.
     */
    private val viewModel: BPViewModel by viewModels(ownerProducer = { requireParentFragment() })
    /**
     * Null until onAttach registers it; the item's click handler does nothing while it is null.
     */
    private var recordLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Looks up each required child in order and advances id before each lookup, so the thrown
     * message names the first view that is missing. Example: if ac_iv_add is found but
     * bp_recorditem is not, id stays bp_recorditem.
     */
    private val binding: TrendsBinding by viewBinding { fragment: Fragment ->
        val view = fragment.requireView()
        // Tracks the id of the view being looked up, for the error message
        var id = R.id.ac_iv_add
        // The add icon is only checked for presence; it is not passed into TrendsBinding.
        if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ac_iv_add) != null) {
            id = R.id.bp_recorditem
            val recordItem = ViewBindings.findChildViewById<BPRecordItemView>(view, R.id.bp_recorditem)
            if (recordItem != null) {
                id = R.id.tcl
                val chart = ViewBindings.findChildViewById<TrackerChartLayout>(view, R.id.tcl)
                if (chart != null) {
                    // The root is cast to NestedScrollView, so a layout with another root type
                    // throws ClassCastException here.
                    return@viewBinding TrendsBinding(view as NestedScrollView, recordItem, chart)
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName gives the full
        // package:type/name used in the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(AppUtils2.decode("", "") + resourceName)
    }

    override fun getLayoutId(): Int = R.layout.fragment_bp_trends

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Registered during attach, before the fragment reaches STARTED, as
        // registerForActivityResult requires; the result callback is empty, so returned results
        // are ignored.
        recordLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }
    }

    /**
     * Passed to updateChart for real data and cleared after every emission, so any animation
     * applies to one update only.
     */
    private var animateChart = false

    override fun initData() {
        lifecycleScope.launch {
            // Collection runs in lifecycleScope, and each emitted list replaces what the chart and
            // item show.
            viewModel.filterFlow.collect { list ->
                binding.root.visibility = View.VISIBLE
                // Posts whether the list is empty, with an extra argument of 1, before anything is
                // drawn.
                EventCenter.instance.post(AppUtils2.decode("", ""), list.isNullOrEmpty(), 1)
                if (list.isNullOrEmpty()) {
                    // Clearing the listener keeps sample points from being selected.
                    binding.chart.clickListener = null
                    // Sample records have hand-set limits, and each syncTime is parsed from a
                    // fixed string; only the first two carry the after-exercise tag.
                    val testDataList = ArrayList<HealthRecord>()

                    testDataList.add(HealthRecord().apply {
                        syncTime = RecordFormatter.parseTime(AppUtils2.decode("", ""))
                        highLimit = 117
                        warnLimit = 79
                        lowLimit = 60
                        status = 25
                        retryCount = 0
                    }.also { RecordFormatter.setTags(it, listOf(AppUtils.getAppContext().getString(R.string.after_exercise))) })

                    testDataList.add(HealthRecord().apply {
                        syncTime = RecordFormatter.parseTime(AppUtils2.decode("", ""))
                        highLimit = 131
                        warnLimit = 92
                        lowLimit = 60
                        status = 25
                        retryCount = 0
                    }.also { RecordFormatter.setTags(it, listOf(AppUtils.getAppContext().getString(R.string.after_exercise))) })

                    testDataList.add(HealthRecord().apply {
                        syncTime = RecordFormatter.parseTime(AppUtils2.decode("", ""))
                        highLimit = 135
                        warnLimit = 96
                        lowLimit = 78
                        status = 25
                        retryCount = 0
                    })

                    testDataList.add(HealthRecord().apply {
                        syncTime = RecordFormatter.parseTime(AppUtils2.decode("", ""))
                        highLimit = 139
                        warnLimit = 95
                        lowLimit = 78
                        status = 25
                        retryCount = 0
                    })

                    testDataList.add(HealthRecord().apply {
                        syncTime = RecordFormatter.parseTime(AppUtils2.decode("", ""))
                        highLimit = 145
                        warnLimit = 98
                        lowLimit = 78
                        status = 25
                        retryCount = 0
                    })

                    testDataList.add(HealthRecord().apply {
                        syncTime = RecordFormatter.parseTime(AppUtils2.decode("", ""))
                        highLimit = 138
                        warnLimit = 93
                        lowLimit = 78
                        status = 25
                        retryCount = 0
                    })

                    // Samples are drawn without animation, and the first sample fills the item.
                    binding.chart.updateChart(testDataList, false)
                    binding.recordItem.bind(testDataList.first(), true)
                } else {
                    binding.chart.updateChart(list, animateChart)
                    // A new listener is set on every non-empty emission, so chart clicks call
                    // selectRecord.
                    binding.chart.clickListener = RecordClickListener(this@TrendsFragment)
                    // The list is non-empty in this branch, so list[0] is safe to read and becomes
                    // the default selection.
                    selectRecord(list[0])
                }
                Logger.log(AppUtils2.decode("", "") + TrendsFragment::class.java.toString())
                animateChart = false
            }
        }
    }

    /**
     * Binds record into the item and replaces its click handler, so a tap opens
     * BPAddRecordActivity with this record attached. Both the default selection and chart clicks
     * come through here.
     */
    internal fun selectRecord(record: HealthRecord) {
        binding.recordItem.bind(record, true)
        binding.recordItem.setDebouncedClickListener {
            // Copied into a local so that the null check and the launch use the same value.
            val launcher = recordLauncher
            if (launcher != null) {
                val intent = Intent(requireContext(), BPAddRecordActivity::class.java)
                intent.putExtra(AppUtils2.decode("", ""), record)
                launcher.launch(intent)
            }
        }
    }
}
