/*
 * Passes a selected HealthRecord, or null, to the layout's clickListener and does nothing when
 * none is set; the listener is read on each call.
 */
package chart

import app.bp.viewmodel.HealthRecord
import com.android.module.bp.views.chart.TrackerChartLayout
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class ClickListenerForwarder(
    private val layout: TrackerChartLayout
) : Lambda<Unit>(1),
    Function1<HealthRecord?, Unit> {
    override fun invoke(record: HealthRecord?) {
        layout.clickListener?.invoke(record)
    }
}
