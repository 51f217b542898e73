package listener

import android.view.View
import com.android.module.framework.adapter.FilterAdapter
import com.chad.library.adapter.base.BaseViewHolder
import model.FilterItem

/** A tap on a measurement state of a filter: toggles it, restyles it, re-titles the group and reports. */
class TagStateClick(
    private val item: FilterItem,
    private val stateAdapter: FilterAdapter.TagStateAdapter,
    private val holder: BaseViewHolder,
    private val adapter: FilterAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        item.selected = !item.selected
        stateAdapter.bindState(holder, item.selected, item)
        stateAdapter.onChanged()
        FilterAdapter.emitSelection(adapter)
    }
}
