/*
 * Collects the fragment view model's recordsFlow and hands each emitted list to the fragment,
 * calling q(0) on the records view first whenever the list is null or empty.
 */
package app.bs

import com.android.module.bs.ui.BsTrackerFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import app.settings.SyncRecord

class ObserveTrackerCoroutine(val fragment: BsTrackerFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val trackerStateFlow = fragment.getViewModel().recordsFlow
        trackerStateFlow.collect(TrackerStateCollector(fragment))
    }

    class TrackerStateCollector<T>(val fragment: BsTrackerFragment) : FlowCollector<T> {
        @Suppress("UNCHECKED_CAST")
        override suspend fun emit(value: T) {
            val records = value as List<SyncRecord>?
            if (records == null || records.isEmpty()) {
                fragment.binding.recordsView.q(0)
            }
            // Stored even when null, so currentRecords always mirrors the latest emission.
            fragment.currentRecords = records
        }
    }
}
