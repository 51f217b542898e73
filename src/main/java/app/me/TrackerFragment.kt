/*
 * Hosts a child tracker list fragment inside trackerContainer and drives the screen around it: the
 * empty-state layer, the filter count label, an optional rate dialog and a shrinking add-record
 * button. bindView must run before initView or any other use of binding, because binding is
 * lateinit and filled only there. initView first runs the signature checks, then places the
 * default tracker type's child fragment and wires the click listeners. onEvent handles
 * string-keyed events and routes them to updateEmptyState, updateFilterText or the rate dialog.
 * The child fragment is always reached through a safe call, so a missing child gives fallback
 * values and no crash.
 */
package app.me

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import fragments.placeFilterFragment
import app.data.AppSettings
import app.export.RateDialogHelper
import app.export.StateHolder
import app.param.ParamUtils as LocaleUtils
import app.view.setDebouncedClickListener
import base.BaseFragment
import app.util.AppUtils2 as StringCipher
import databinding.LayoutHolder
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import integrity.IntegrityCheck as PackageSignature
import java.util.Arrays
import log.Logger
import model.TrackerType
import layoutbinding.IncludeAddRecordBinding as AddRecordBinding
import integrity.IntegrityCheck as AppSignature
import base.TrackerListFragment

class TrackerFragment : BaseFragment() {
    /**
     * Scoped to the host activity, so every fragment of that activity gets the same instance.
     */
    private val viewModel: MainViewModel by activityViewModels()
    lateinit var binding: LayoutHolder
    /**
     * Null until initView places a child; the empty check, the filter state and the add dialog all
     * fall back when it is null.
     */
    var trackerFragment: TrackerListFragment? = null
    /**
     * Drives the type index used for the cache lookup, the event filter, the title and the
     * empty-state image.
     */
    private var selectedType = TrackerType.DEFAULT

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Does nothing once the fragment is detached. It pins the button to its measured width,
         * then animates an int from that width down to collapsedWidth over 200 ms, with each
         * update passed to GuideAnimatorListener.
         */
        fun animateListWidth(trackerFragment: TrackerFragment) {
            if (trackerFragment.isAdded) {
                with(trackerFragment.binding.addRecord.addRecordButton) {
                    val layoutParams = this.layoutParams
                    // A button with no layout params ends here with a NullPointerException.
                    if (layoutParams == null) {
                        throw NullPointerException(StringCipher.decode("", ""))
                    } else {
                        // Fixing the width in pixels first makes the animation start from the real
                        // current width rather than from a wrap or match constant.
                        layoutParams.width = trackerFragment.getListWidth()
                        this.layoutParams = layoutParams
                        ValueAnimator.ofInt(trackerFragment.getListWidth(), trackerFragment.collapsedWidth).apply {
                            duration = 200L
                            addUpdateListener(GuideAnimatorListener(trackerFragment, 1))
                            addListener(WidthAnimatorListener(trackerFragment))
                        }.start()
                    }
                }
            }
        }
    }

    /**
     * Read once, on first access, and then cached; if that access happens before layout, the
     * cached value is 0.
     */
    val contentWidth by lazy {
        binding.addRecord.contentView.width
    }
    private val listWidth by lazy {
        binding.addRecord.addRecordButton.width
    }
    /**
     * The 56dp dimension converted to pixels, which is the width the button ends at after the
     * animation.
     */
    private val collapsedWidth by lazy {
        resources.getDimensionPixelOffset(R.dimen.dp_56)
    }

    override fun initView() {
        // Two integrity checks against the installed app's signature; any mismatch ends the app.
        val context: Context = requireContext()
        // Shared by both checks; each check reads the clock on its own, so the two checks can take
        // different branches.
        var modulus: Long = 2
        try {
            // A string shorter than 2813 characters makes substring throw, which the catch below
            // treats as a failure.
            val signature = AppSignature.signatureString(context).substring(2782, 2813)
            val bytes = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            val currentTimeMillis = System.currentTimeMillis()
            modulus = 2
            // Clock parity picks the comparison. On an even millisecond it compares a
            // random-length prefix; on an odd one it compares the whole arrays. For 31 ASCII
            // bytes, limit falls in 0..14.
            if (currentTimeMillis % modulus == 0L) {
                val limit = AppSignature.random.nextInt(0, bytes.size / 2)
                var i = 0
                var result = 0
                while (true) {
                    if (i > limit) {
                        result = 134217728
                        break
                    }
                    if (bytes[i] != expected[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                // Only a loop that passed the limit leaves result at 134217728 (0x8000000), which
                // xors to 0; an early mismatch leaves 16, which fails.
                if ((result xor 0x8000000) != 0) {
                    AppSignature.fail()
                }
            } else if (!Arrays.equals(expected, bytes)) {
                AppSignature.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppSignature.fail()
        }
        try {
            val signature = PackageSignature.signatureString(context).substring(1359, 1390)
            val bytes = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % modulus == 0L) {
                val limit = PackageSignature.random.nextInt(0, bytes.size / 2)
                var i = 0
                var result = 0
                while (true) {
                    if (i > limit) {
                        result = 134217728
                        break
                    }
                    if (bytes[i] != expected[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                if ((result xor 0x8000000) != 0) {
                    PackageSignature.fail()
                }
            } else if (!Arrays.equals(expected, bytes)) {
                PackageSignature.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            PackageSignature.fail()
        }
        // The child is replaced only when the held fragment's class differs, so a later initView
        // with the same class keeps the existing child and its state.
        val type = TrackerType.DEFAULT
        if (type.fragmentClass() != trackerFragment?.javaClass) {
            trackerFragment = placeFilterFragment(childFragmentManager, R.id.trackerContainer, type.fragmentClass())
            selectedType = type
            binding.tvTitleHolder.setText(type.titleRes())
            updateFilterText()
            AppSettings.setSelectAddType(0)
            // Starts from the child's own answer, which is false when there is no child.
            var isEmpty = trackerFragment?.shouldShowEmpty() ?: false
            if (!isEmpty) {
                val cache = LocaleUtils.cache
                // Ordinals 0 to 2 map to themselves and any higher ordinal maps to 3; for example,
                // ordinal 5 reads cache[3].
                val index = when (selectedType.ordinal) {
                    0 -> {
                        0
                    }

                    1 -> {
                        1
                    }

                    2 -> {
                        2
                    }

                    else -> {
                        3
                    }
                }
                // Only an exact false forces the empty state; true or null leaves the child's
                // answer as it is.
                if (cache[index] == false) {
                    isEmpty = true
                }
            }
            updateEmptyState(isEmpty)
        }
        // Opens the child's add dialog; with no child the click does nothing.
        binding.llFilter.setDebouncedClickListener {
            trackerFragment?.showAddDialog()
        }
        binding.addRecord.addRecordButton.setDebouncedClickListener {
            animateListWidth(this@TrackerFragment)
        }
    }

    override fun getLayoutId() = R.layout.fragment_newtracker

    // Looks up every view of the layout in the order of the generated binding.
    override fun bindView(view: View) {
        // The result is discarded; this only proves the view exists. A missing id throws with the
        // resource name appended to the message.
        ViewBindings.findChildViewById<Barrier>(view, R.id.barrier)
            ?: throw NullPointerException(StringCipher.decode("", "") + view.resources.getResourceName(R.id.barrier))
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_empty_add)
            ?: throw NullPointerException(StringCipher.decode("", "") + view.resources.getResourceName(R.id.cl_empty_add))
        // The included layout gets its own binding, reached later as binding.addRecord.
        val addRecord = AddRecordBinding.bind(
            ViewBindings.findChildViewById<View>(view, R.id.include_add_record)
                ?: throw NullPointerException(StringCipher.decode("", "") + view.resources.getResourceName(
                    R.id.include_add_record
                ))
        )
        val ivEdit = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_edit)
            ?: throw NullPointerException(StringCipher.decode("", "") + view.resources.getResourceName(R.id.iv_edit))
        ViewBindings.findChildViewById<ImageView>(view, R.id.iv_indicator1)
            ?: throw NullPointerException(StringCipher.decode("", "") + view.resources.getResourceName(R.id.iv_indicator1))
        ViewBindings.findChildViewById<ImageView>(view, R.id.iv_indicator2)
            ?: throw NullPointerException(StringCipher.decode("", "") + view.resources.getResourceName(R.id.iv_indicator2))
        val layerDefault = ViewBindings.findChildViewById<Layer>(view, R.id.layer_default)
            ?: throw NullPointerException(StringCipher.decode("", "") + view.resources.getResourceName(
                R.id.layer_default
            ))
        val llFilter = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_filter)
            ?: throw NullPointerException(StringCipher.decode("", "") + view.resources.getResourceName(R.id.ll_filter))
        val trackerContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.trackerContainer)
            ?: throw NullPointerException(StringCipher.decode("", "") + view.resources.getResourceName(R.id.trackerContainer))
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.tracker_select)
            ?: throw NullPointerException(StringCipher.decode("", "") + view.resources.getResourceName(R.id.tracker_select))
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.tracker_select_parent)
            ?: throw NullPointerException(StringCipher.decode("", "") + view.resources.getResourceName(R.id.tracker_select_parent))
        ViewBindings.findChildViewById<TextView>(view, R.id.tv_add_record)
            ?: throw NullPointerException(StringCipher.decode("", "") + view.resources.getResourceName(R.id.tv_add_record))
        val tvFilterCount = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_filter_count)
            ?: throw NullPointerException(StringCipher.decode("", "") + view.resources.getResourceName(R.id.tv_filter_count))
        val tvTitleHolder = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title_holder)
            ?: throw NullPointerException(StringCipher.decode("", "") + view.resources.getResourceName(R.id.tv_title_holder))
        val tvTitleParent = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title_parent)
            ?: throw NullPointerException(StringCipher.decode("", "") + view.resources.getResourceName(R.id.tv_title_parent))
        // Throws ClassCastException when the root is not a ConstraintLayout.
        view as ConstraintLayout
        // Only eight of the views looked up are kept; the rest were checked for presence only.
        binding = LayoutHolder(
            addRecord,
            ivEdit,
            layerDefault,
            llFilter,
            trackerContainer,
            tvFilterCount,
            tvTitleHolder,
            tvTitleParent
        )
    }

    /**
     * Returns the event keys this fragment subscribes to; onEvent matches against keys built the
     * same way.
     */
    override fun listenEvents() =
        arrayOf(StringCipher.decode("", ""), StringCipher.decode("", ""), StringCipher.decode("", ""))

    /**
     * The base class handles the event first. A Kotlin when takes the first branch whose key
     * equals the event, so key order decides which branch wins.
     */
    override fun onEvent(event: String, vararg args: Any?) {
        super.onEvent(event, *args)
        when (event) {
            StringCipher.decode("", "") -> {
                // args[0] is the empty flag and args[1], when present, is a type index. If the
                // index is not the Int for the current type, the event is ignored. With ordinal 1,
                // the args (true, 2) are dropped while (true, 1) or just (true) apply.
                if (args.isNotEmpty() && args.size > 1) {
                    val value = args[1]
                    val isEmptyIndex = when (selectedType.ordinal) {
                        0 -> 0
                        1 -> 1
                        2 -> 2
                        else -> 3
                    }
                    if (value !is Int || isEmptyIndex != value) {
                        return
                    }
                }
                // Only a Boolean true shows the empty layer; false, null, a missing argument or
                // any other value hides it.
                updateEmptyState(args.firstOrNull() == true)
            }

            // Accepted as a key but does nothing beyond the base class.
            StringCipher.decode("", "") -> Unit

            StringCipher.decode("", "") ->
                if (isAdded) {
                    var shouldShowRate = false
                    try {
                        // A null state becomes an empty string before matching.
                        val tag = (StateHolder.value ?: "").toString()
                        // A tag containing any of the three markers is only logged; any other tag,
                        // or any throwable while reading it, allows the rate dialog.
                        if (tag.contains(StringCipher.decode("", "")) || tag.contains(StringCipher.decode("", "")) || tag.contains(StringCipher.decode("", ""))) {
                            StringCipher.decode("", "").plus(tag).let(Logger::log)
                        } else {
                            StringCipher.decode("", "").plus(tag).also {
                                Logger.log(it)
                                shouldShowRate = true
                            }
                        }
                    } catch (e: Throwable) {
                        Logger.logError(e)
                        shouldShowRate = true
                    }
                    if (shouldShowRate) {
                        RateDialogHelper.showRateDialogIfNeeded(requireActivity())
                    }
                }

            // Refreshes the filter count label.
            StringCipher.decode("", "") -> updateFilterText()
        }
    }

    @JvmName("listWidthOf")
    private fun getListWidth(): Int {
        return listWidth
    }

    /**
     * Shows or hides the empty layer. When it is shown, the label, title and image are filled
     * inside runCatching, so a failure there is dropped and leaves the layer visible with partial
     * content. The button click handler is set again on every call, empty or not.
     */
    private fun updateEmptyState(isEmpty: Boolean) {
        binding.layerDefault.visibility = if (isEmpty) View.VISIBLE else View.GONE
        if (isEmpty) {
            runCatching {
                binding.tvFilterCount.text = getString(R.string.all_xx, StringCipher.decode("", ""))
                binding.tvTitleParent.setText(selectedType.titleRes())
                // The image follows the ordinal: 0 gives the heart image, 1 the blood-pressure
                // image, 2 the sugar image and any higher ordinal the weight image; ordinal 2, for
                // example, shows img_sugar_empty.
                binding.ivEdit.setImageResource(when (selectedType.ordinal) {
                        0 -> 0
                        1 -> 1
                        2 -> 2
                        else -> 3
                    }.let { when (it) {
                        0 -> R.drawable.img_home_heart
                        1 -> R.drawable.img_bp_empty
                        2 -> R.drawable.img_sugar_empty
                        else -> R.drawable.img_weight_empty
                    } })

                (StringCipher.decode("", "") + getString(selectedType.titleRes())).apply {
                    Logger.log(this)
                }
            }
        }
        binding.addRecord.addRecordButton.setDebouncedClickListener {
            animateListWidth(this@TrackerFragment)
        }
    }

    private fun updateFilterText() {
        // A pair of a flag and a count, or null when there is no child.
        val filterState = trackerFragment?.getEmptyState()
        binding.llFilter.run {
            // A true flag gives the all_xx text with the count. Otherwise the text is filtered_xx
            // with the count, or 0 when there is no state: (false, 3) gives "3" and null gives
            // "0". The filter view is deselected in either case.
            if (filterState != null && filterState.first) {
                isSelected = false
                requireActivity().getString(R.string.all_xx, filterState.second.toString())
            } else {
                isSelected = false
                requireActivity().getString(R.string.filtered_xx, (filterState?.second ?: 0).toString())
            }
        }.let {
            binding.tvFilterCount.text = it
        }
    }
}
