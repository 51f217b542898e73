package model

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A titled group of filter items; measurement states (type 0) and the other groups (type 1) bind differently. */
sealed class FilterGroup(val title: String, val items: List<FilterItem>) : MultiItemEntity {
    class SelectedGroup(title: String, items: List<FilterItem>) : FilterGroup(title, items) {
        override fun getItemType() = 0
    }

    class UnselectedGroup(title: String, items: List<FilterItem>) : FilterGroup(title, items) {
        override fun getItemType() = 1
    }
}
