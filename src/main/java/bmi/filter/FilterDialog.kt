/*
 * Filter dialog for BMI records, built on the shared base filter dialog. On creation it collects
 * the fragment's BmiViewModel records flow, and ResultCollector fills records and filteredRecords
 * while they are still empty. From those records it builds one profile filter item per distinct
 * gender, age and height, plus a list of distinct note keys. Filtering goes to
 * ArrayLists.filterRecords with the current groups.
 */
package bmi.filter

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.viewModelScope
import app.bmi.history.BmiViewModel
import app.coroutines.ArrayLists
import app.util.AppUtils2 as Strings
import app.data.GlobalSettings
import app.bp.ui.FilterDialog as BaseFilterDialog
import app.util2.DecimalFormatter
import app.util.AppUtils
import base.TrackerListFragment
import binder.ItemBinder
import bmidata.BmiPreferences
import model.FilterItem
import bmi.MealTimeLabels
import com.android.module.bmi.db.BMIDataBean
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import kotlinx.coroutines.launch
import utils.ResUtils

class FilterDialog(
    fragment: TrackerListFragment,
    groups: List<Pair<String, List<FilterItem>>>?,
    callback: ItemBinder<BMIDataBean>
) :
    BaseFilterDialog<BMIDataBean>(
        fragment.requireActivity() as AppCompatActivity,
        groups,
        3,
        callback
    ) {

    /**
     * Keeps the constructor groups so addProfileItems can tell which profiles start out selected.
     */
    val groups2 = groups
    /**
     * Uses the fragment's ViewModelStore, so this gets whatever BmiViewModel that store holds. It
     * is created on first access, in onCreate.
     */
    val viewModel: Lazy<BmiViewModel> =
        fragment.createViewModelLazy(BmiViewModel::class, ViewModelStoreProvider(FragmentProvider(fragment)), null)

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun filterRecords(groups: List<Pair<String, List<FilterItem>>>?): List<BMIDataBean> {
        return ArrayLists.filterRecords(records, groups)
    }

    override fun addProfileItems(items: ArrayList<FilterItem>) {
        // The sorted set orders by gender, then age, then height, and drops records that compare
        // equal on all three, so each profile appears once.
        records!!.toSortedSet(
            compareBy(
                GenderGetter,
                AgeGetter,
                HeightGetter
            )
        ).forEach { record ->
            if (record.heightUnit != GlobalSettings.heightUnitValue) {
                /**
                 * Converts the stored record in place to the global height unit, so the later
                 * formatting and selection matching both use that unit.
                 */
                record.height = ArrayLists.convertHeight(record, GlobalSettings.heightUnitValue)
                record.heightUnit = GlobalSettings.heightUnitValue
            }
            // Height shown in cm for unit 0, otherwise in feet and inches
            val heightText = if (record.heightUnit == 0) {
                AppUtils.getAppContext().getString(
                    R.string.height_cm,
                    DecimalFormatter(1, record.height)()
                )
            } else {
                val feetInches = ArrayLists.feetAndInches(record.height)
                AppUtils.getAppContext().getString(
                    R.string.height_ft_in,
                    (feetInches.first as Number).toInt().toString(),
                    AppUtils.roundDoubleToInt((feetInches.second as Number).toDouble()).toString()
                )
            }
            val profileText = context.resources.getString(
                R.string.height_gender_age_x,
                context.getString(ResUtils.genderStringRes(record.gender)),
                context.getString(R.string.age),
                record.age.toString(),
                heightText
            )
            // An item is preselected only when the first group has an entry with the same gender,
            // age and one-decimal height text. A missing group gives false.
            items.add(
                FilterItem(
                    profileText,
                    Strings.decode("", ""),
                    groups2?.getOrNull(DEFAULT_INDEX)?.second?.any {
                        gi ->
                        gi.gender == record.gender && gi.age == record.age && gi.height ==
                            DecimalFormatter(1, record.height)()
                    } ?: false,
                    record.gender, record.age,
                    DecimalFormatter(1, record.height)()
                )
            )
        }
    }

    override fun getSelectedPositions(): List<Int> {
        return MealTimeLabels.mealTimeLabelIds
    }

    override fun getNoteKeys(): List<String> {
        // With no records yet, falls back to the saved common notes.
        if (records.isNullOrEmpty()) {
            return BmiPreferences.commonNotes
        }
        // Collects each note once, in first-seen order: notes [a, b] and [b, c] give [a, b, c].
        return mutableListOf<String>().apply {
            records?.forEach { record ->
                record.notes?.let { ns ->
                    ns.forEach {
                        if (!contains(it)) {
                            add(it)
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in the view model's scope, so collection continues until that view model is
        // cleared.
        viewModel.value.viewModelScope.launch {
            viewModel.value.recordsFlow.collect(
                collector = ResultCollector(
                    this@FilterDialog
                )
            )
        }
    }
}
