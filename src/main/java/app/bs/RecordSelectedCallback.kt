/*
 * Passes a selected record to the chart fragment's showRecord and ignores null selections.
 */
package app.bs

import com.android.module.bs.ui.BsNewChartFragment
import kotlin.jvm.internal.Lambda
import app.settings.SyncRecord

class RecordSelectedCallback(val fragment: BsNewChartFragment) : Lambda<Unit>(1), Function1<SyncRecord?, Unit> {
    override fun invoke(record: SyncRecord?) {
        if (record != null) {
            fragment.showRecord(record)
        }
    }
}
