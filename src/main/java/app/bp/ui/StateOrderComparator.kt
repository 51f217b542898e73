/*
 * Orders filter items by each name's index in a list; unlisted names come first.
 */
package app.bp.ui

import model.FilterItem

class StateOrderComparator(
    private val order: List<String>
) : Comparator<FilterItem> {
    override fun compare(o1: FilterItem?, o2: FilterItem?)=
        order.indexOf(o1?.name) - order.indexOf(o2?.name)
}
