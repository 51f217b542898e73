/*
 * Feeds loaded records to the tracker fragment's stats and view model, narrowing them by the
 * fragment's chartEntries when those are set and clearing that selection when it matches nothing.
 */
package app.bs

import chart.ChartValueUtils
import com.android.module.bs.ui.BsTrackerFragment
import kotlin.jvm.internal.Lambda
import analytics.Tracker as EventLogger
import app.settings.SyncRecord
import app.util.AppUtils2

class RecordsLoadedCallback(val fragment: BsTrackerFragment) : Lambda<Unit>(1), Function1<List<out SyncRecord>, Unit> {
    override fun invoke(records: List<out SyncRecord>) {
        if (fragment.chartEntries == null) {
            fragment.updateStats(records)
            EventLogger.log(AppUtils2.decode("", ""))
            val vm = fragment.viewModel
            vm.updateRecords(records)
        } else {
            val filtered = ChartValueUtils.filterRecords(fragment.requireContext(), records, fragment.chartEntries)
            // Example: chartEntries is set but none of five records pass the filter, so the
            // selection is dropped and stats use all five rather than an empty list.
            if (filtered == null || filtered.isEmpty()) {
                fragment.chartEntries = null
                fragment.updateStats(records)
                EventLogger.log(AppUtils2.decode("", ""))
                fragment.viewModel.updateRecords(records)
            } else {
                fragment.updateStats(filtered)
                EventLogger.log(AppUtils2.decode("", ""))
                fragment.viewModel.updateRecords(filtered)
            }
        }
        // Cleared on every path, after the view model has received the records.
        fragment.firstLoad = false
    }
}
