/*
 * Hosts one tracker list fragment for a tracker kind picked from an intent extra, and reacts to
 * the action strings that come through dispatchEvent. The view binding is built lazily on first
 * use by looking up each required child of the activity root, and it throws if any one is absent.
 * onCreated places the fragment into the container and wires the filter and back buttons. Later
 * events switch the empty state, update the filter count label, finish the screen, refresh the
 * view model or show the rate dialog. verifyIntegrity runs two guard checks and then initializes
 * the export helper.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import app.binding.viewBinding
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseActivity
import app.view.setDebouncedClickListener
import com.android.module.bp.data.ExportHelper
import app.util.AppUtils2 as StringCodec
import databinding.InnerHomeBinding
import fragments.placeFilterFragment
import integrity.IntegrityCheck as ClassGuard
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import home.EmptyStateClickListener
import app.me.MainViewModel
import app.me.TrackerSpaceBinder
import layoutbinding.IncludeAddRecordBinding
import model.TrackerType
import app.export.RateDialogHelper
import base.TrackerListFragment
import app.helpers.CommonUtils.Companion.applyTransparentStatusBar as makeStatusBarTransparent
import integrity.IntegrityCheck as StrGuard
import androidx.viewbinding.ViewBindings
import util.ActivityViews

class InnerHomeActivity : BaseActivity() {
    /**
     * Views are looked up one after another, and `id` is always set to the view about to be looked
     * up. When any lookup returns null, the missing@ run exits and the exception below names that
     * resource. cl_empty_add, empty_header and header are only checked for presence and are not
     * passed to the binding.
     */
    private val binding by viewBinding bind@{ activity: ComponentActivity ->
        val rootView = ActivityViews.findRootView(activity)
        var id = R.id.ac_iv_back
        run missing@{
            val acIvBack = ViewBindings.findChildViewById<View>(rootView, id) as AppCompatImageView? ?: return@missing
            id = R.id.cl_empty_add
            ViewBindings.findChildViewById<View>(rootView, id) as ConstraintLayout? ?: return@missing
            id = R.id.empty_back
            val emptyBack = ViewBindings.findChildViewById<View>(rootView, id) as AppCompatImageView? ?: return@missing
            id = R.id.empty_header
            ViewBindings.findChildViewById<View>(rootView, id) as ConstraintLayout? ?: return@missing
            id = R.id.empty_layer
            val emptyLayer = ViewBindings.findChildViewById<View>(rootView, id) as Layer? ?: return@missing
            id = R.id.flContainer
            val flContainer = ViewBindings.findChildViewById<View>(rootView, id) as FrameLayout? ?: return@missing
            id = R.id.header
            ViewBindings.findChildViewById<View>(rootView, id) as ConstraintLayout? ?: return@missing
            id = R.id.include_add_record
            val includeAddRecordView = ViewBindings.findChildViewById<View>(rootView, id) ?: return@missing
            // The included layout is wrapped in its own binding, built from the root view of the
            // include.
            val includeAddRecord = IncludeAddRecordBinding.bind(includeAddRecordView)
            id = R.id.iv_edit
            val ivEdit = ViewBindings.findChildViewById<View>(rootView, id) as AppCompatImageView? ?: return@missing
            id = R.id.ll_filter
            val llFilter = ViewBindings.findChildViewById<View>(rootView, id) as LinearLayout? ?: return@missing
            id = R.id.tv_add_record
            val tvAddRecord = ViewBindings.findChildViewById<View>(rootView, id) as AppCompatTextView? ?: return@missing
            id = R.id.tv_filter_count
            val tvFilterCount = ViewBindings.findChildViewById<View>(rootView, id) as TextView? ?: return@missing
            // the root view must be a ConstraintLayout
            rootView as ConstraintLayout
            // The arguments are positional, so their order has to follow the constructor's
            // parameter order.
            return@bind InnerHomeBinding(
                acIvBack,
                emptyBack,
                emptyLayer,
                flContainer,
                includeAddRecord,
                ivEdit,
                llFilter,
                tvAddRecord,
                tvFilterCount
            )
        }
        // Reached only when a lookup has failed; the message ends with the resource name of the
        // last id that was assigned.
        throw NullPointerException(StringCodec.decode("", "") + rootView.resources.getResourceName(id))
    }

    /**
     * Each of the five tab names is produced by StringCodec.decode.
     */
    override fun getTabNames(): Array<String> =
        arrayOf(
            StringCodec.decode("", ""),
            StringCodec.decode("", ""),
            StringCodec.decode("", ""),
            StringCodec.decode("", ""),
            StringCodec.decode("", "")
        )

    override fun getLayoutResId(): Int = R.layout.activity_inner_home

    // Compares a slice of each guard's data with the expected bytes, either up to a random index or in full.
    override fun verifyIntegrity() {
        try {
            // The guard string must be at least 569 characters long; otherwise substring throws,
            // and the catch below treats that as a failure.
            val substring = ClassGuard.loadClassesHowT(this).substring(538, 569)
            val toByteArray = substring.toByteArray()
            val nothingB = "".toByteArray()
            var isValid = true
            // The parity of the current time chooses between a random-length prefix comparison and
            // a full comparison, so the check that runs changes from call to call.
            if (System.currentTimeMillis() % 2L == 0L) {
                val limitIndex = toByteArray.size / 2
                // nextInt leaves out limitIndex. A 31-character single-byte slice gives 31 bytes
                // and limitIndex 15, so i falls in 0..14, and the inclusive loop compares i+1
                // bytes.
                val i = ClassGuard.random.nextInt(0, limitIndex)
                for (index in 0 .. i) {
                    if (toByteArray[index] != nothingB[index]) {
                        isValid = false
                        break
                    }
                }
            } else {
                val b = toByteArray.contentEquals(nothingB)
                if (!b) {
                    isValid = false
                }
            }
            if (!isValid) {
                ClassGuard.fail()
            }
        } catch (e: Exception) {
            // Any exception, including an index error from a short source string, ends in fail().
            e.printStackTrace()
            ClassGuard.fail()
        }
        try {
            // Same procedure for the second guard, using the slice from 41 to 72.
            val substring = StrGuard.loadStrCheck(this).substring(41, 72)
            val toByteArray = substring.toByteArray()
            val nothingB = "".toByteArray()
            var isValid = true
            if (System.currentTimeMillis() % 2L == 0L) {
                val limitIndex = toByteArray.size / 2
                val i = StrGuard.random.nextInt(0, limitIndex)
                for (index in 0 .. i) {
                    if (toByteArray[index] != nothingB[index]) {
                        isValid = false
                        break
                    }
                }
            } else {
                val b = toByteArray.contentEquals(nothingB)
                if (!b) {
                    isValid = false
                }
            }
            if (!isValid) {
                StrGuard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            StrGuard.fail()
        }
        // Runs after both guard checks.
        ExportHelper.init(this@InnerHomeActivity)
    }

    /**
     * Lazy, so the intent is read on first use rather than at construction. A missing extra
     * defaults to 0 and gives HEART; any value other than 0, 1 or 2 gives WEIGHT.
     */
    private val filterType by lazy {
        when (intent.getIntExtra(StringCodec.decode("", ""), 0)) {
            0 -> TrackerType.HEART
            1 -> TrackerType.COMPLEX_BP
            2 -> TrackerType.BS_TEST
            else -> TrackerType.WEIGHT
        }
    }

    private val viewModel: MainViewModel by viewModels()
    var filterFragment: TrackerListFragment? = null

    override fun onCreated(savedInstanceState: Bundle?) {
        // Only the heart tracker refreshes view model data at creation.
        if (filterType == TrackerType.HEART) {
            viewModel.refreshData()
        }
        // The reference is kept so the filter click and the empty-state query can reach the
        // fragment; it is nullable, so every use goes through ?.
        filterFragment = placeFilterFragment(supportFragmentManager, R.id.flContainer, filterType.listType())

        // The first access to binding here triggers all the view lookups.
        binding.llFilter.setDebouncedClickListener {
            filterFragment?.showAddDialog()
        }
        binding.acIvBack.setDebouncedClickListener {
            finish()
        }

    }

    override fun setupStatusBar() {
        makeStatusBarTransparent(this)
    }

    override fun dispatchEvent(action: String, vararg args: Any?) {
        // The base class handles the event first, then the action string is matched against
        // decoded keys, and the first equal branch wins.
        super.dispatchEvent(action, *args)
        when (action) {
            StringCodec.decode("", "") -> {
                // Only a Boolean true first argument counts as empty; no arguments, null or any
                // other value count as not empty.
                val isEmpty = args.firstOrNull() == true

                binding.emptyLayer.visibility = if (isEmpty) View.VISIBLE else View.GONE

                // The icon and the "all" label are set only in the empty case; the steps after
                // this block run for every event of this kind.
                if (isEmpty) {
                    binding.ivEdit.setImageResource(
                        when (filterType) {
                            TrackerType.HEART -> R.drawable.img_home_heart
                            TrackerType.COMPLEX_BP -> R.drawable.img_bp_empty
                            TrackerType.BS_TEST -> R.drawable.img_sugar_empty
                            TrackerType.WEIGHT -> R.drawable.img_weight_empty
                        }
                    )
                    binding.tvFilterCount.text = getString(R.string.all_xx, StringCodec.decode("", ""))
                }
                binding.emptyBack.setDebouncedClickListener(EmptyStateClickListener(this))
                val addRecord = binding.tvAddRecord
                val addRecordLayoutParams = ((addRecord.layoutParams)) as ConstraintLayout.LayoutParams
                // The negative top margin, the dp_20 offset, pulls the add-record text upward.
                addRecordLayoutParams.topMargin =
                    -resources.getDimensionPixelOffset(R.dimen.dp_20)
                addRecord.layoutParams = addRecordLayoutParams

                // The binder receives the activity and the whole binding for the add-record
                // button.
                binding.includeAddRecord.addRecordButton.setDebouncedClickListener(
                    TrackerSpaceBinder(
                        this,
                        binding
                    )
                )
            }


            // This action closes the screen.
            StringCodec.decode("", "") -> {
                finish()
            }

            StringCodec.decode("", "") -> {
                // The helper decides whether the rate dialog actually appears.
                RateDialogHelper.showRateDialogIfNeeded(this)
            }

            StringCodec.decode("", "") -> {
                // This action reloads the view model data, whatever the tracker type.
                viewModel.refreshData()
            }

            StringCodec.decode("", "") -> {
                // A null fragment or a null state gives first not true and a count of 0.
                val filterState = filterFragment?.getEmptyState()
                val isFiltered = filterState?.first == true
                val recordCount = filterState?.second ?: 0

                val targetTextView = binding.tvFilterCount
                val targetContainer = binding.llFilter

                val displayText: String
                // If first is true, the container is deselected and all_xx is shown; otherwise it
                // is selected and filtered_xx is shown. For example, state (false, 3) selects
                // llFilter and formats filtered_xx with "3".
                if (isFiltered) {
                    targetContainer.isSelected = false
                    displayText = getString(R.string.all_xx, recordCount.toString())
                } else {
                    targetContainer.isSelected = true
                    displayText = getString(R.string.filtered_xx, recordCount.toString())
                }

                targetTextView.text = displayText
            }
        }
    }
}
