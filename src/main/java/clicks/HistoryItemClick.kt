package clicks

import android.view.View
import app.settings.SyncRecord
import com.android.module.bs.adapter.BSHistoryAdapter
import com.android.module.bs.ui.AddBsRecordActivity

/** A tap on a blood-sugar history row opens the record for editing. */
class HistoryItemClick(private val adapter: BSHistoryAdapter, private val record: SyncRecord) : (View) -> Unit {
    override fun invoke(view: View) {
        AddBsRecordActivity.start(adapter.host, record, true)
    }
}
