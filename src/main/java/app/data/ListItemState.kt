/*
 * Wraps HomeItemData for a multi-type list adapter. Both variants report item.type converted to
 * Int as their item type, so the variant alone does not change the layout chosen.
 */
package app.data

import com.chad.library.adapter.base.entity.MultiItemEntity

sealed class ListItemState : MultiItemEntity {

    data class HeartState(val item: HomeItemData) : ListItemState() {
        override fun getItemType(): Int {
            return item.type.toInt()
        }
    }

    data class OtherState(val item: HomeItemData) : ListItemState() {
        override fun getItemType(): Int {
            return item.type.toInt()
        }
    }
}
