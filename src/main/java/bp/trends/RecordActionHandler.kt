/*
 * Runs one of three outcomes on a BPAddRecordActivity when called with no arguments. With
 * saveRequested set, it posts two events and closes the activity if confirmed, or opens the
 * knowledge detail screen for the selected knowledge if not. Otherwise it either restores the
 * saved snapshot and saves again, or just closes.
 */
package bp.trends

import app.util.AppUtils2
import com.android.module.bp.ui.BPAddRecordActivity
import com.android.module.framework.activity.KnowledgeDetailActivity
import events.EventCenter

internal class RecordActionHandler(
    private val saveRequested: Boolean,
    private val confirmed: Boolean,
    private val recordActivity: BPAddRecordActivity,
    private val refreshOnly: Boolean,
) : () -> Unit {

    override fun invoke() {
        if (saveRequested) {
            if (confirmed) {
                EventCenter.instance.post(AppUtils2.decode("", ""))
                EventCenter.instance.post(AppUtils2.decode("", ""))
                recordActivity.finish()
            } else {
                KnowledgeDetailActivity.start(
                    recordActivity, recordActivity.selectedKnowledge
                )
            }
            // Returning here keeps the refresh branch from running after either save outcome.
            return
        }
        if (refreshOnly) {
            recordActivity.noteList = ArrayList()
            recordActivity.recordTime = recordActivity.savedSnapshot?.syncTime ?: 0L
            recordActivity.savedSnapshot?.let { recordActivity.record = it }
            // saveRequested is always false at this point, so onSave receives false for it.
            recordActivity.onSave(saveRequested, confirmed)
        } else {
            recordActivity.finish()
        }
    }
}
