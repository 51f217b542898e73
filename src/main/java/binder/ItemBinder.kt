package binder

import model.FilterItem

/** Receives what a filter sheet saved: the chosen groups (null for none) and the records they leave. */
interface ItemBinder<T> {
    fun bind(filters: List<Pair<String, List<FilterItem>>>?, records: List<T>)
}
