package base

import android.view.View
import android.widget.Space

/**
 * The base of a tracker's record list (heart rate, blood sugar ...), placed by TrackerType in the tracker tab or the
 * record screen: its filter sheet, filter state, empty state and add button. Pages name some hooks in two ways
 * (showAddDialog/showDateDialog, setupSpace/onAddClick, getEventKeys/getTags, onEvent/onMessage, initView/setupViews);
 * the base joins each pair, and its hosts call the first name.
 */
abstract class TrackerListFragment : BaseFragment() {

    /** (no filter set, number of records shown) */
    open fun getEmptyState(): Pair<Boolean, Int> = Pair(true, 0)

    /** Whether the list has nothing to show, so the host shows its empty state. */
    open fun shouldShowEmpty(): Boolean = false

    /** Opens the filter sheet. */
    open fun showAddDialog(): Int = showDateDialog()

    open fun showDateDialog(): Int = 0

    /** The host's add button was tapped; [space] is the host's anchor below the list. */
    open fun setupSpace(space: Space) = onAddClick(space)

    open fun onAddClick(space: Space) {}

    open fun bindViews(view: View) {}

    open fun setupViews() {}

    open fun getEventKeys(): Array<String> = getTags()

    open fun getTags(): Array<String> = emptyArray()

    open fun onMessage(msg: String, vararg args: Any) {}

    override fun bindView(view: View) = bindViews(view)

    override fun initView() = setupViews()

    override fun listenEvents() = getEventKeys()

    override fun onEvent(event: String, vararg args: Any?) = onMessage(event, *args.filterNotNull().toTypedArray())
}
