/*
 * Supplies the heart-rate filter sheet's options from its records and applies the chosen groups
 * through HeartRateZones.filterByRules. Group 0 holds measurement states and group 1 holds
 * gender-age profiles, and preselection is matched against those positions.
 */
package app.feedback

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.bp.ui.FilterDialog
import app.export.HeartRateZones
import binder.ItemBinder
import format.FormatOptions
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.HeartRateDb
import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.HeartRateInfo
import model.FilterItem

/**
 * The heart-rate filter sheet: measurement states, profiles (gender and age) and notes, each group narrowing the
 * records (HeartRateZones.filterByRules). Without records set by the caller it reads the stored ones.
 */
class AddRecordDialog(
    activity: AppCompatActivity,
    groups: List<Pair<String, List<FilterItem>>>?,
    itemBinder: ItemBinder<HeartRateInfo>
) : FilterDialog<HeartRateInfo>(activity, groups, 0, itemBinder) {

    override fun filterRecords(filters: List<Pair<String, List<FilterItem>>>?): List<HeartRateInfo>? =
        HeartRateZones.filterByRules(records, filters?.toMutableList<Pair<*, List<FilterItem>>>())

    override fun addMeasurementItems(allItems: ArrayList<FilterItem>) {
        // A missing state counts as an empty one, and distinct keeps the first-seen order, so
        // records in states A, B, A give two items.
        records.orEmpty().map { it.measureState.orEmpty() }.distinct().forEach { state ->
            val selected = groups?.getOrNull(0)?.second?.any { it.key == state } ?: false
            allItems.add(FilterItem(state, STATE, selected))
        }
    }

    override fun addProfileItems(allItems: ArrayList<FilterItem>) {
        // Gives one item per gender and age pair, ordered by gender code then age: records (1,
        // 40), (0, 30), (0, 25) give (0, 25), (0, 30), (1, 40).
        records.orEmpty().distinctBy { it.gender to it.age }
            .sortedWith(compareBy({ it.gender }, { it.age }))
            .forEach { record ->
                val text = context.getString(
                    R.string.gender_age_x,
                    context.getString(if (record.gender == 1) R.string.female else R.string.male),
                    context.getString(R.string.age),
                    record.age.toString()
                )
                val selected = groups?.getOrNull(1)?.second?.any {
                    it.gender == record.gender && it.age == record.age
                } ?: false
                allItems.add(FilterItem(text, PROFILE, selected, record.gender, record.age))
            }
    }

    /**
     * Note keys are every record's notes flattened, with duplicates dropped.
     */
    override fun getNoteKeys(): List<String> = records.orEmpty().flatMap { it.notes.orEmpty() }.distinct()

    /**
     * Returns the same list ConditionList.ids gives, the default notes' string ids.
     */
    override fun getSelectedPositions(): List<Int> = FormatOptions.resIds

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stored records load only when the caller set none, and updateList runs afterwards so the
        // list is built from them.
        if (records == null) records = HeartRateDb.loadRecords(0)
        updateList()
    }

    companion object {
        private const val STATE = "state"
        private const val PROFILE = "profile"
    }
}
