package base

import android.widget.Space

/**
 * A tracker's page (chart and history of one record type) with its filter, as the tracker tab and InnerHomeActivity
 * host it.
 */
abstract class TrackerListFragment : BaseFragment() {
    /** True until the records were loaded once. */
    var loading = true

    /** Opens the filter sheet of the records. */
    abstract fun openFilterDialog(): Int

    /** Whether no filter is applied, and how many records are shown. */
    abstract fun getFilterState(): Pair<Boolean, Int>

    /** Lets the page keep clear of the host's add button. */
    open fun anchorToSpace(space: Space) {}

    /** Whether there is nothing to show once loaded. */
    open fun isDataEmpty(): Boolean = false
}
