/*
 * Adapts a shared filter dialog to blood-sugar records, building its condition, profile and note
 * choices from the records held by the fragment's BsViewModel. Each list of choices comes from the
 * distinct values in those records. An item starts selected when the incoming groups already hold
 * a selected item of the same kind that matches it. Filtering is delegated to
 * ChartValueUtils.filterRecords, and the result goes to onResult through an ItemBinder.
 */
package dialog

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.settings.GlucoseRange
import app.settings.SyncRecord
import binder.ItemBinder
import chart.ChartValueUtils
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import model.FilterItem
import utils.ResUtils
import viewmodel.BsViewModel

/**
 * The blood-sugar filter sheet (condition, profile, notes) over the records of the tracker's view model; saving hands
 * the chosen groups and the records they leave to [onResult].
 */
class FilterDialog(
    fragment: Fragment,
    groups: List<Pair<String, List<FilterItem>>>?,
    onResult: (List<Pair<String, List<FilterItem>>>?, List<SyncRecord>) -> Unit
) : app.bp.ui.FilterDialog<SyncRecord>(
    fragment.requireActivity() as AppCompatActivity,
    groups,
    2,
    object : ItemBinder<SyncRecord> {
        /**
         * Passes the chosen groups and the remaining records to the caller's callback unchanged.
         */
        override fun bind(filters: List<Pair<String, List<FilterItem>>>?, records: List<SyncRecord>) =
            onResult(filters, records)
    }
) {
    init {
        // Reads the view model's current list once, at construction. A null value leaves records
        // null, which every builder below treats as empty through orEmpty.
        records = ViewModelProvider(fragment)[BsViewModel::class.java].records.value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateList()
    }

    // True only when some incoming group has an item of this kind that is selected and passes
    // match. Null groups give false, so with no earlier filter nothing starts checked.
    private fun wasSelected(kind: String, match: (FilterItem) -> Boolean) =
        groups?.any { (_, items) -> items.any { it.kind == kind && it.selected && match(it) } } ?: false

    override fun filterRecords(filters: List<Pair<String, List<FilterItem>>>?): List<SyncRecord>? =
        ChartValueUtils.filterRecords(context, records, filters)

    override fun addConditionItems(allItems: ArrayList<FilterItem>) {
        // Each condition is a record's count, used as an index into GlucoseRange. Duplicates are
        // dropped and the rest are sorted, so counts 2, 0, 2 give items for 0 and then 2. An index
        // outside the enum falls back to DEFAULT, so two unknown counts yield two items with the
        // same label.
        records.orEmpty().map { it.count }.distinct().sorted().forEach { condition ->
            val label = GlucoseRange.values().getOrElse(condition) { GlucoseRange.DEFAULT }.getLabel(context)
            // Earlier selection is matched by label text, not by index.
            allItems.add(FilterItem(label, ChartValueUtils.KIND_CONDITION, wasSelected(ChartValueUtils.KIND_CONDITION) {
                it.name == label
            }))
        }
    }

    override fun addProfileItems(allItems: ArrayList<FilterItem>) {
        // Gives one item per distinct pair of state and kind, read as gender and age, in order of
        // first appearance because nothing is sorted here. The text joins the gender string, a
        // comma and the formatted age.
        records.orEmpty().map { Pair(it.state, it.kind) }.distinct().forEach { (gender, age) ->
            val text = context.getString(ResUtils.genderStringRes(gender)) + ", " +
                context.getString(R.string.age_xx, age.toString())
            // Earlier selection is matched on the gender and age values rather than on the text.
            allItems.add(FilterItem(text, ChartValueUtils.KIND_PROFILE, wasSelected(ChartValueUtils.KIND_PROFILE) {
                it.gender == gender && it.age == age
            }, gender, age))
        }
    }

    // Collects every record's notes and keeps only the first occurrence of each, so the note
    // choices follow record order.
    override fun getNoteKeys(): List<String> = records.orEmpty().flatMap { ChartValueUtils.getNotes(it) }.distinct()

    // Reports no preselected positions; selection state travels in each item's selected flag
    // instead.
    override fun getSelectedPositions(): List<Int> = emptyList()
}
