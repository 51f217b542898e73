/*
 * Lets the adapter diff condition rows. A row keeps its identity while its GlucoseRange stays
 * equal, and it is redrawn when its switch flag changes.
 */
package rangeadapter

import app.settings.GlucoseRange
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback

/** Compares the condition rows of EditTargetRangeAdapter: same condition, same switch state. */
class RangeDiffCallback(newList: List<Pair<Boolean, GlucoseRange>?>) :
    BaseQuickDiffCallback<Pair<Boolean, GlucoseRange>?>(newList) {

    /**
     * Two null rows also count as the same item.
     */
    override fun areItemsTheSame(oldItem: Pair<Boolean, GlucoseRange>?, newItem: Pair<Boolean, GlucoseRange>?) =
        oldItem?.second == newItem?.second

    override fun areContentsTheSame(oldItem: Pair<Boolean, GlucoseRange>?, newItem: Pair<Boolean, GlucoseRange>?) =
        oldItem == newItem
}
