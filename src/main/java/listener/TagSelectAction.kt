/*
 * Rebuilds a group header as its base title plus a count label for the group's selected items, so
 * the header can be refreshed after each selection change.
 */
package listener

import android.widget.TextView
import com.android.module.framework.adapter.FilterAdapter
import com.chad.library.adapter.base.BaseViewHolder
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import model.FilterGroup

/** Re-titles a filter group with the count of its selected tags. */
class TagSelectAction(
    private val holder: BaseViewHolder,
    private val adapter: FilterAdapter,
    private val group: FilterGroup.UnselectedGroup
) : () -> Unit {
    override fun invoke() {
        // The base title is read from the view's tag, not its text, so repeated refreshes don't
        // stack counts.
        val title = holder.getView<TextView>(R.id.tv_title).tag
        holder.setText(R.id.tv_title, "$title " + adapter.formatCountLabel(group.items.count { it.selected }))
    }
}
