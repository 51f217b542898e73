package listener

import android.view.View
import android.widget.TextView
import com.android.module.framework.adapter.FilterAdapter
import model.FilterItem

/** A tap on a tag of a filter group: toggles it, re-titles the group and reports the selection. */
class TagClick(
    private val item: FilterItem,
    private val tv: TextView,
    private val tagsAdapter: FilterAdapter.TagsAdapter,
    private val adapter: FilterAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        item.selected = !item.selected
        tv.isSelected = item.selected
        tagsAdapter.onTagClick()
        FilterAdapter.emitSelection(adapter)
    }
}
