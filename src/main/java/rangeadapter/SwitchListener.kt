package rangeadapter

import androidx.appcompat.widget.SwitchCompat
import app.settings.GlucoseRange
import com.android.module.bs.adapter.EditTargetRangeAdapter

/** The switch of a condition row: turns the condition's own target range on or off and refreshes the list. */
class SwitchListener(
    private val switch: SwitchCompat,
    private val item: Pair<Boolean, GlucoseRange>,
    private val adapter: EditTargetRangeAdapter
) : (SwitchCompat) -> Unit {
    override fun invoke(view: SwitchCompat) {
        GlucoseRange.setSelected(!item.first, item.second)
        switch.isChecked = !item.first
        adapter.setNewDiffData(RangeDiffCallback(GlucoseRange.loadRangeList()), true)
    }
}
