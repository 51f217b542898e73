package rangeadapter

import android.view.View
import app.settings.GlucoseRange
import com.android.module.bs.adapter.EditTargetRangeAdapter

/** A tap on a condition row: switches it on, or edits its range when it is on. */
class TargetListener(
    private val adapter: EditTargetRangeAdapter,
    private val item: Pair<Boolean, GlucoseRange>
) : (View) -> Unit {
    override fun invoke(view: View) {
        adapter.conditionToggledCallback(item)
    }
}
