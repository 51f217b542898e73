package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui

import android.view.View
import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.HeartRateInfo
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.result.ResultActivity

/** A tap on a history row: opens the record for viewing, editing or deleting. */
class HistoryClickListener(private val fragment: HistoryFragment, private val item: HeartRateInfo) : (View) -> Unit {
    override fun invoke(view: View) {
        ResultActivity.start(fragment.requireActivity(), item)
    }
}
