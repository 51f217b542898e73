/*
 * Shows a weight-trend chart and one record inside a parent fragment, sharing that parent's
 * BmiViewModel. initView hides the chart and starts collecting the view model's records flow. Each
 * emission goes to RecordsCollector, which sets the unit label and feeds the chart controller. The
 * chart gets fixed sample records when the list is null or empty, and otherwise one record per
 * formatted day. The collector then binds the record view and may post an event. View lookups are
 * lazy and call requireView, so nothing that reaches them may run before the layout is inflated.
 */
package app.bmi.history

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import base.BaseFragment
import app.bmi.WeightChartController
import app.bmi.ui.BmiChartHolder
import app.data.GlobalSettings
import events.EventCenter
import locale.AppLocales
import app.time.DateUtils
import app.util.AppUtils2 as AppUtils
import com.android.module.bmi.chart.WeightLineChart
import com.android.module.bmi.db.BMIDataBean
import com.android.module.bmi.view.BmiRecordItemView
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import java.text.SimpleDateFormat
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class BmiTrendsFragment : BaseFragment() {
    /**
     * Checks each required child in turn and sets missingId before each check, so the first absent
     * view's resource name ends up in the thrown exception.
     */
    private val viewBinding: Lazy<BmiChartHolder> = lazy {
        val view = requireView()
        var missingId = R.id.iv_triangle
        if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_triangle) != null) {
            missingId = R.id.lineChartWeight
            val chart = ViewBindings.findChildViewById<WeightLineChart>(view, R.id.lineChartWeight)
            if (chart != null) {
                missingId = R.id.ll_unit
                if (ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.ll_unit) != null) {
                    missingId = R.id.record_view
                    val recordView = ViewBindings.findChildViewById<BmiRecordItemView>(view, R.id.record_view)
                    if (recordView != null) {
                        missingId = R.id.root_ns
                        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.root_ns) != null) {
                            missingId = R.id.tvWeight
                            if (ViewBindings.findChildViewById<TextView>(view, R.id.tvWeight) != null) {
                                missingId = R.id.unit
                                val summaryText = ViewBindings.findChildViewById<TextView>(view, R.id.unit)
                                if (summaryText != null) {
                                    // Throws ClassCastException when the layout root is not a
                                    // NestedScrollView; the cast result itself is not kept.
                                    view as NestedScrollView
                                    return@lazy BmiChartHolder(chart, recordView, summaryText)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null, so missingId names that missing view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(AppUtils.decode("", "") + resourceName)
    }
    /**
     * Resolves the view model from the parent fragment's store, so the parent and this fragment
     * share one instance; requireParentFragment throws if the fragment has no parent.
     */
    private val viewModel: Lazy<BmiViewModel> = createViewModelLazy(
        BmiViewModel::class, ViewModelStoreProducer(ParentFragmentProducer(this)), null
    )
    /**
     * Built on first use from the host activity and the chart view, which forces the viewBinding
     * lookup too.
     */
    private val chartAdapter = lazy {
        WeightChartController(
            hostActivity, viewBinding.value.weightChart
        )
    }
    /**
     * Becomes true after the first emission and decides whether later events are posted without
     * the task-root check.
     */
    private var firstLoadDone = false
    /**
     * Read only for real-data chart updates, never for sample data, and reset to false after every
     * emission.
     */
    @JvmField
    var animateChart = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_bmi_chart
    }

    public override fun initView() {
        // Resolves the chart through viewBinding, so initView must run after the view exists.
        chartAdapter.value.chart.setVisibility(View.GONE)
        // Collection runs in the fragment's lifecycleScope and stops when that scope is cancelled.
        lifecycleScope.launch {
            viewModel.value.recordsFlow.collect(RecordsCollector(this@BmiTrendsFragment))
        }
    }

    public override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        run { super.onAttach(activity) }
        // registerForActivityResult must be called before the fragment reaches the created state,
        // which onAttach satisfies.
        this.registerForActivityResult(
            StartActivityForResult(), CallbackHandler(this, 0) as ActivityResultCallback<ActivityResult>
        )
    }

    /**
     * Defers requireParentFragment until the view model is first resolved, not when the fragment
     * is constructed.
     */
    private class ParentFragmentProducer internal constructor(fragment: BmiTrendsFragment) : () -> Fragment {
        private val fragment: BmiTrendsFragment = fragment

        override fun invoke(): Fragment {
            return fragment.requireParentFragment()
        }
    }

    /**
     * Chains the owner producer into a store producer, so both calls wait until the view model is
     * needed.
     */
    private class ViewModelStoreProducer internal constructor(ownerProducer: () -> Fragment) : () -> ViewModelStore {
        private val ownerProducer: () -> Fragment = ownerProducer

        override fun invoke(): ViewModelStore {
            val owner = ownerProducer()
            return owner.viewModelStore
        }
    }

    /**
     * Handles each emitted records list; null and empty lists take the same sample-data branch.
     */
    private class RecordsCollector internal constructor(
        fragment: BmiTrendsFragment,
    ) : FlowCollector<List<BMIDataBean>?> {
        private val fragment: BmiTrendsFragment = fragment
        override suspend fun emit(value: List<BMIDataBean>?) {
            if (value.isNullOrEmpty()) {
                // Sample records shown while there is no saved data
                val sampleRecords = listOf(
                    BMIDataBean().apply {
                        id = 0L
                        // Each sample is one day (86400000 ms) after the one before; 345600000 ms
                        // is four days back, so the five samples span four days as weight falls
                        // from 85 to 81.
                        recordTime = 1658730915900L - 345600000
                        age = 24
                        height = 180.0
                        weight = 85.0
                        heightUnit = 0
                        weightUnit = 1
                    },
                    BMIDataBean().apply {
                        id = 1L
                        recordTime = 1658730915900L - 259200000
                        age = 24
                        height = 180.0
                        weight = 84.0
                        heightUnit = 0
                        weightUnit = 1
                    },
                    BMIDataBean().apply {
                        id = 2L
                        recordTime = 1658730915900L - 172800000
                        age = 24
                        height = 180.0
                        weight = 83.0
                        heightUnit = 0
                        weightUnit = 1
                    },
                    BMIDataBean().apply {
                        id = 3L
                        recordTime = 1658730915900L - 86400000
                        age = 24
                        height = 180.0
                        weight = 82.0
                        heightUnit = 0
                        weightUnit = 1
                    },
                    BMIDataBean().apply {
                        id = 4L
                        recordTime = 1658730915900L
                        age = 24
                        height = 180.0
                        weight = 81.0
                        heightUnit = 0
                        weightUnit = 1
                    }
                )
                // isKg is true only when the stored weight unit equals 1, and the same flag goes
                // to the chart.
                val isKg = GlobalSettings.weightUnitValue == 1
                BmiTrendsFragment.requireBinding(fragment)
                    .summaryText.setText(
                        fragment.getString(
                            R.string.x_unit,
                            if (isKg) AppUtils.decode("", "") else AppUtils.decode("", "")
                        )
                    )
                // Sample data is never animated, and the record view gets false here but true for
                // real records.
                fragment.chartAdapter.value.updateChart(
                    sampleRecords, isKg, false, RecordItemBinder(fragment)
                )
                val recordView = fragment.viewBinding.value.recordView
                // Binds the final sample, id 4 with weight 81.
                recordView.bind(sampleRecords.last(), false)
            } else {
                val isKg = GlobalSettings.weightUnitValue == 1
                BmiTrendsFragment.requireBinding(fragment)
                    .summaryText.setText(
                        fragment.getString(
                            R.string.x_unit,
                            if (isKg) AppUtils.decode("", "") else AppUtils.decode("", "")
                        )
                    )
                val chartController = fragment.chartAdapter.value
                // Consecutive records with the same formatted date are reduced to the first one
                val dailyRecords: ArrayList<BMIDataBean>?
                if (value.isNullOrEmpty()) {
                    dailyRecords = null
                } else {
                    dailyRecords = ArrayList()
                    // Each record is compared only with the last kept day, so repeats that are not
                    // adjacent stay; days A, A, B, A keep three records.
                    var lastDay = ""
                    for (bean in value) {
                        val time = DateUtils.convertTime("", "", bean.recordTime)
                        val day = SimpleDateFormat(AppUtils.decode("", ""), AppLocales.currentLocale).format(time)
                        if (lastDay == day) {
                            continue
                        }
                        dailyRecords.add(bean)
                        lastDay = day
                    }
                }
                // The record view below binds value.last(), which may be a record the day filter
                // dropped from the chart.
                chartController.updateChart(
                    dailyRecords, isKg, fragment.animateChart, RecordItemBinder(fragment)
                )
                fragment.viewBinding.value.recordView.bind(value.last(), true)
            }
            // The first emission posts only when the activity is not its task's root, and later
            // emissions always post; the payload is true when the list was null or empty.
            if (fragment.firstLoadDone) {
                EventCenter.instance.post(
                    AppUtils.decode("", ""), value.isNullOrEmpty()
                )
            } else if (!fragment.requireActivity().isTaskRoot) {
                EventCenter.instance.post(
                    AppUtils.decode("", ""), value.isNullOrEmpty()
                )
            }
            fragment.firstLoadDone = true
            // Reset here so that setting animateChart animates a single update only.
            fragment.animateChart = false
        }
    }

    companion object {
        /**
         * Lets RecordsCollector and RecordItemBinder reach the lazy binding; the first call has
         * the same view requirement and exception as viewBinding.
         */
        @JvmStatic
        fun requireBinding(fragment: BmiTrendsFragment): BmiChartHolder {
            return fragment.viewBinding.value
        }

        const val DEFAULT_VALUE: Int = 0
    }
}
