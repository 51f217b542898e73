/*
 * Forwards a chart click to the fragment's selectRecord, skipping null records and fragments that
 * are no longer added.
 */
package bp.trends

import app.bp.viewmodel.HealthRecord

internal class RecordClickListener(
    private val fragment: TrendsFragment,
) : (HealthRecord?) -> Unit {

    override fun invoke(record: HealthRecord?) {
        if (fragment.isAdded && record != null) {
            fragment.selectRecord(record)
        }
    }
}
