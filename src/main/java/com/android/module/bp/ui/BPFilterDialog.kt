/*
 * Supplies the blood-pressure parts of the generic filter sheet. Profile items come from the
 * distinct gender/age pairs among the records, tag keys from the records' notes, and the match
 * rule sits in the companion's filter. The tracker also calls that rule when new records arrive.
 * The item list is built in onCreate, after the base set-up.
 */
package com.android.module.bp.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.bp.format.RecordFormatter
import app.bp.ui.FilterDialog
import app.bp.viewmodel.HealthRecord
import binder.ItemBinder
import format.FormatOptions
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import model.FilterItem

/** The blood-pressure filter sheet: profiles (gender and age) and tags, each group narrowing the records. */
class BPFilterDialog(
    activity: AppCompatActivity,
    groups: List<Pair<String, List<FilterItem>>>?,
    itemBinder: ItemBinder<HealthRecord>
) : FilterDialog<HealthRecord>(activity, groups, 1, itemBinder) {

    override fun filterRecords(filters: List<Pair<String, List<FilterItem>>>?): List<HealthRecord>? =
        filter(records, filters)

    override fun addProfileItems(allItems: ArrayList<FilterItem>) {
        // Gives one item per gender/age pair, sorted by gender then age. For example, records
        // (1,40), (0,35), (1,40) give two items: (0,35), then (1,40).
        records.orEmpty().distinctBy { it.retryCount to it.status }
            .sortedWith(compareBy({ it.retryCount }, { it.status }))
            .forEach { record ->
                val text = context.getString(
                    R.string.gender_age_x,
                    context.getString(if (record.retryCount == 1) R.string.female else R.string.male),
                    context.getString(R.string.age),
                    record.status.toString()
                )
                // An item starts selected when the first group of the previous choice holds the
                // same pair. With no previous choice, nothing is selected.
                val selected = groups?.getOrNull(0)?.second?.any {
                    it.gender == record.retryCount && it.age == record.status
                } ?: false
                allItems.add(FilterItem(text, PROFILE, selected, record.retryCount, record.status))
            }
    }

    /**
     * Each tag appears once, in first-seen order.
     */
    override fun getNoteKeys(): List<String> = records.orEmpty().flatMap { RecordFormatter.notes(it) }.distinct()

    override fun getSelectedPositions(): List<Int> = FormatOptions.resIds

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateList()
    }

    companion object {
        private const val PROFILE = "profile"

        /** Records that match, in every group with a choice, one of its chosen items. */
        fun filter(records: List<HealthRecord>?, filters: List<Pair<String, List<FilterItem>>>?): List<HealthRecord>? {
            // Missing records or filters return the input unchanged.
            if (records == null || filters == null) return records
            // A record passes when every group either has no items or matches at least one of
            // them. Profile items match on gender and age; others match when their name is among
            // the record's tags.
            return records.filter { record ->
                filters.all { (_, items) ->
                    items.isEmpty() || items.any { item ->
                        if (item.kind == PROFILE) item.gender == record.retryCount && item.age == record.status
                        else item.name in RecordFormatter.notes(record)
                    }
                }
            }
        }
    }
}
