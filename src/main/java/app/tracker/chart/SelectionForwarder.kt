/*
 * Forwards a selected SyncRecord, which may be null, to the layout's current click listener; it
 * does nothing when no listener is set.
 */
package app.tracker.chart

import app.settings.SyncRecord
import com.android.module.bs.views.chart.TrackerChartLayout

internal class SelectionForwarder(
    private val layout: TrackerChartLayout
) : (SyncRecord?) -> Unit {
    override fun invoke(data: SyncRecord?) {
        layout.clickListener?.invoke(data)
    }
}
