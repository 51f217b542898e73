/*
 * Shows a bottom sheet where the user narrows a list of records by grouped filter options, then
 * passes the choice and its result to an item binder. The caller sets records and then calls
 * updateList, which builds the option groups from the subclass hooks and installs a FilterAdapter.
 * Each selection change from the adapter stores the new filters and calls updateCountText, which
 * reruns filterRecords and refreshes the title and save-button colour. Saving hands filters and
 * filteredRecords to itemBinder; the clean icon clears every selection through the same adapter
 * callback.
 */
package app.bp.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import binder.ItemBinder
import com.android.module.framework.adapter.FilterAdapter
import com.android.module.framework.view.ScreenTopMarginLayout
import com.android.module.framework.weight.roundview.DJRoundTextView as RoundTextView
import databinding.DialogFilterBinding
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import java.util.Collections
import model.FilterGroup
import model.FilterItem
import com.brinevo.pudding.Pudding

abstract class FilterDialog<T>(
    val activity: AppCompatActivity,
    val groups: List<Pair<String, List<FilterItem>>>?,
    val filterType: Int,
    val itemBinder: ItemBinder<T>
) : BaseBottomSheetDialog(activity, 0) {
    /**
     * Must be set before updateList; if it is null there, the dialog dismisses itself instead of
     * building the list.
     */
    var records: List<T>? = null
    /**
     * Recomputed by updateCountText; save only proceeds when this is non-null and non-empty.
     */
    var filteredRecords: List<T>? = null
    /**
     * Null means no filter is active, so every record counts as matching.
     */
    var filters: List<Pair<String, List<FilterItem>>>? = groups
    /**
     * Inflated on first access, from onCreate or updateList, and checks five children in a fixed
     * order.
     */
    val binding: DialogFilterBinding by lazy {
        val view = layoutInflater.inflate(R.layout.dialog_filter, null, false)
        // Each lookup records its id first, so a missing view can be reported by name
        var missingId = R.id.btn_save
        val btnSave = ViewBindings.findChildViewById<RoundTextView>(view, R.id.btn_save)
        if (btnSave != null) {
            missingId = R.id.iv_clean
            val ivClean = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_clean)
            if (ivClean != null) {
                missingId = R.id.iv_close
                val ivClose = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_close)
                if (ivClose != null) {
                    missingId = R.id.rv_record
                    val rvRecord = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_record)
                    if (rvRecord != null) {
                        missingId = R.id.tv_title
                        val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title)
                        if (tvTitle != null) {
                            // The root must be a ScreenTopMarginLayout, or this cast throws.
                            return@lazy DialogFilterBinding(
                                view as ScreenTopMarginLayout,
                                btnSave,
                                ivClean,
                                ivClose,
                                rvRecord,
                                tvTitle
                            )
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, so missingId holds the id of the first view
        // that was not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Called only with non-null filters, from updateCountText; a null or empty result dims the
     * save button.
     */
    abstract fun filterRecords(filters: List<Pair<String, List<FilterItem>>>?): List<T>?

    abstract fun addProfileItems(allItems: ArrayList<FilterItem>)

    /**
     * The default adds nothing, so filter type 0 still gets a measurement-state group, only an
     * empty one.
     */
    open fun addMeasurementItems(allItems: ArrayList<FilterItem>) {}

    open fun addConditionItems(allItems: ArrayList<FilterItem>) {}

    abstract fun getNoteKeys(): List<String>

    abstract fun getSelectedPositions(): List<Int>

    /**
     * Rebuilds every group and replaces the adapter on each call, so earlier adapter state is
     * dropped.
     */
    fun updateList() {
        val records = records
        if (records == null) {
            dismiss()
            return
        }
        // At first the clean icon shows only if the dialog opened with filters; afterwards the
        // selection callback controls it.
        binding.ivClean.visibility = if(groups != null) View.VISIBLE else View.GONE

        val newGroups = ArrayList<Pair<String, List<FilterItem>>>()

        // Type 0 puts measurement states first and type 2 puts conditions first; any other value
        // starts straight with the profile group.
        when (filterType) {
            0 -> {
                val measurementItems = ArrayList<FilterItem>()
                addMeasurementItems(measurementItems)
                // Fixed display order of measurement states
                val stateOrder = arrayListOf(
                    "resting", "sitting", "standing", "on_bed", "meditation",
                    "exercise", "walking", "running", "swimming", "jumping"
                )
                // Items are ranked by their name's index in stateOrder; an unlisted name gets -1
                // and sorts ahead of all listed ones. For example, walking (6) against resting (0)
                // gives 6, so resting comes first.
                Collections.sort(measurementItems, StateOrderComparator(stateOrder))
                newGroups.add(
                    Pair(
                        context.resources.getString(R.string.measurement_state),
                        measurementItems
                    )
                )
            }

            2 -> {
                val conditionItems = ArrayList<FilterItem>()
                addConditionItems(conditionItems)
                newGroups.add(
                    Pair(
                        context.resources.getString(R.string.condition),
                        conditionItems
                    )
                )
            }
        }

        val profileItems = ArrayList<FilterItem>()
        addProfileItems(profileItems)
        newGroups.add(Pair(context.resources.getString(R.string.profile), profileItems))

        val noteItems = ArrayList<FilterItem>()
        val noteKeys = getNoteKeys()
        for (note in noteKeys) {
            // A note starts selected only when groups has a group titled with the note string that
            // holds an item of the same name; with null groups, every note starts unselected.
            noteItems.add(FilterItem(note, "notes",
            groups?.filter { it.first == context.resources.getString(R.string.note) }?.getOrNull(0)?.second?.any { it.name == note } ?: false))
        }
        // The notes group is left out when there are no note keys.
        if (noteItems.isNotEmpty()) {
            newGroups.add(
                Pair(
                    context.resources.getString(R.string.note),
                    noteItems
                )
            )
        }

        binding.rvRecord.layoutManager = LinearLayoutManager(context)
        // The group whose title matches the measurement-state string becomes a SelectedGroup and
        // all others become UnselectedGroups. The callback gets the new filter list, or null when
        // nothing is selected.
        binding.rvRecord.adapter = FilterAdapter(ArrayList(newGroups.mapIndexed { i, it ->
            if (it.first == context.resources.getString(R.string.measurement_state)) {
                FilterGroup.SelectedGroup(
                    it.first,
                    it.second
                )
            } else {
                FilterGroup.UnselectedGroup(
                    it.first,
                    it.second
                )
            }
        }), filterType,
            getSelectedPositions(),
            onSelectionChanged = {
                filters = it
                binding.ivClean.visibility = if(it == null) View.GONE else View.VISIBLE
                updateCountText()
            })
        // Sets the title and save state from the starting filters before the user changes
        // anything.
        updateCountText()
    }

    /**
     * Needs updateList to have installed a FilterAdapter, or the cast below fails.
     */
    class ResetFilterAction(private val dialog: FilterDialog<*>) : () -> Unit {
        override fun invoke(): Unit = run {
            val adapter = dialog.binding.rvRecord.adapter as FilterAdapter
            for (group in adapter.groupData) {
                for (item in group.items) {
                    item.selected = false
                }
            }
            // Passing null goes through the normal selection path, which clears filters, hides the
            // clean icon and shows the all-records count.
            adapter.onSelectionChanged.invoke(null)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.btnSave.setOnClickListener {
            // With no matching records the dialog stays open and shows a notice. Otherwise it
            // dismisses first and then binds.
            if (!filteredRecords.isNullOrEmpty()) {
                dismiss()
                itemBinder.bind(filters, filteredRecords!!)
            } else {
                Pudding.show(Pudding.Builder.createFromActivity(activity, NoRecordsToast(this)))
            }
        }
        binding.ivClose.setOnClickListener { dismiss() }
        binding.ivClean.setOnClickListener { ResetFilterAction(this).invoke() }
    }

    /**
     * Only changes the text colour; the click handler still runs and does its own empty check.
     */
    fun setSaveButtonEnabled(enabled: Boolean) {
        val textColor = context.resources.getColor(
            if (enabled) R.color.white else R.color.white_50
        )
        binding.btnSave.setTextColor(textColor)
    }

    /**
     * Example: if filterRecords returns zero items, the title shows "0" through filtered_xx and
     * the save text turns to white_50.
     */
    fun updateCountText() {
        if (filters == null) {
            filteredRecords = records
            setSaveButtonEnabled(true)
            // records!! relies on updateList having returned early when records was null.
            binding.tvTitle.text = context.getString(R.string.all_records_x, records!!.size.toString())
        } else {
            filteredRecords = filterRecords(filters)
            setSaveButtonEnabled(!filteredRecords.isNullOrEmpty())
            binding.tvTitle.text = context.getString(R.string.filtered_xx, (filteredRecords?.size ?: 0).toString())
        }
    }

    companion object {
        /**
         * Equals the filterType value that selects the measurement-state group in updateList.
         */
        const val DEFAULT_MODE = 0
    }
}
