package app.me

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.view.chart.TrackerChartLayout
import kotlinx.coroutines.launch

/**
 * The heart-rate list's chart page: the records the list shows (MainViewModel.filterFlow) as bars in TrackerChartLayout.
 * After [forceRefresh] (a record was added or changed) the chart highlights the record updated last.
 */
class SampleFragment : BaseFragment() {
    var forceRefresh = false
    private val viewModel: MainViewModel by activityViewModels()

    override fun getLayoutId(): Int = R.layout.fragment_sample

    override fun initView() {
        val chart = requireView().findViewById<TrackerChartLayout>(R.id.tracker_chart)!!
        lifecycleScope.launch {
            viewModel.filterFlow.collect {
                chart.refreshData(true, it, forceRefresh)
                forceRefresh = false
            }
        }
    }
}
