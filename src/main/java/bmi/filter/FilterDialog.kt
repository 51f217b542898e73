package bmi.filter

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.preferences.protobuf.k1_2
import androidx.lifecycle.viewModelScope
import app.bmi.history.BmiViewModel
import app.core.AppGlobals
import app.core.Strings
import app.data.GlobalSettings
import app.dialogs.BaseFilterDialog
import app.format.NumberFormats
import app.labels.Labels
import app.model.FilterItem
import app.store.BmiSpStoreHolder
import base.TrackerListFragment
import app.util.AppUtils
import bmi.MealTimeLabels
import com.android.module.bmi.db.BMIDataBean
import com.android.module.bmi.ui.BmiRecordList
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import kotlinx.coroutines.launch

class FilterDialog(
    fragment: TrackerListFragment,
    groups: List<Pair<String, List<FilterItem>>>?,
    callback: BmiRecordList.FilterListener
) :
    BaseFilterDialog<BMIDataBean>(
        fragment.requireActivity() as AppCompatActivity,
        groups,
        3,
        callback
    ) {

    val groups2 = groups
    val viewModel: Lazy<BmiViewModel> =
        k1_2.j(fragment, BmiViewModel::class, ViewModelStoreProvider(FragmentProvider(fragment)), null)

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun filterRecords(groups: List<Pair<String, List<FilterItem>>>): List<BMIDataBean> {
        return AppUtils.filterRecords(records, groups)
    }

    override fun addProfileItems(items: ArrayList<FilterItem>) {
        records!!.toSortedSet(
            compareBy(
                GenderGetter,
                AgeGetter,
                HeightGetter
            )
        ).forEach { record ->
            if (record.heightUnit != GlobalSettings.instance.heightUnitValue2) {
                record.height = AppUtils.convertHeight(record, GlobalSettings.instance.heightUnitValue2)
                record.heightUnit = GlobalSettings.instance.heightUnitValue2
            }
            // Height shown in cm for unit 0, otherwise in feet and inches
            val heightText = if (record.heightUnit == 0) {
                AppGlobals.appContext().getString(
                    R.string.height_cm,
                    NumberFormats.formatDouble(1, record.height)
                )
            } else {
                val feetInches = k1_2.o(record.height)
                AppGlobals.appContext().getString(
                    R.string.height_ft_in,
                    (feetInches.first as Number).toInt().toString(),
                    AppGlobals.round((feetInches.second as Number).toDouble()).toString()
                )
            }
            val profileText = context.resources.getString(
                R.string.height_gender_age_x,
                Labels.genderLabel(record.gender),
                context.getString(R.string.age),
                record.age.toString(),
                heightText
            )
            items.add(
                FilterItem(
                    profileText,
                    Strings.decode("", ""),
                    groups2?.getOrNull(DEFAULT_INDEX)?.second?.any {
                        gi ->
                        gi.gender == record.gender && gi.age == record.age && gi.height ==
                            NumberFormats.formatDouble(1, record.height)
                    } ?: false,
                    record.gender, record.age,
                    NumberFormats.formatDouble(1, record.height)
                )
            )
        }
    }

    override fun getSelectedPositions(): List<Int> {
        return MealTimeLabels.mealTimeLabelIds
    }

    override fun getNoteKeys(): List<String> {
        if (records.isNullOrEmpty()) {
            return BmiSpStoreHolder.instance.noteList()
        }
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
        viewModel.value.viewModelScope.launch {
            viewModel.value.recordsFlow.collect(
                collector = ResultCollector(
                    this@FilterDialog
                )
            )
        }
    }
}
