/*
 * Drives the home screen: it binds the layout's views by hand, shows today's record hints for four
 * cards, shows the live BPM and runs a pulsing heart animation. onViewCreated builds the binding
 * and initView then reads it, so that order is required; nearly every other member touches the
 * lateinit binding too. Data comes from the activity-scoped MainViewModel through two flows, and a
 * child screen's result triggers a reload or a jump to the measure tab. A one-shot layout listener
 * resizes cards, padding and text to the scroll view's real height. A background load of the
 * latest record decides whether the reminder button shows.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.home

import analytics.Tracker
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import base.BaseFragment
import app.view.setDebouncedClickListener
import com.android.module.framework.weight.roundview.DJRoundTextView as RoundTextView
import app.data.AppSettings
import app.data.ListItemState
import databinding.HomeFragmentBinding
import integrity.IntegrityCheck as AppGuard
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import locale.AppLocales
import app.data.RecordStore
import app.entity.HeartRateRecord
import rtl.RtlUtils
import display.DisplayInfo as FormatOptions
import integrity.IntegrityCheck as SignatureVerifier
import app.util.AppUtils
import app.util.AppUtils2
import app.me.MainViewModel
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import kotlin.random.Random
import androidx.activity.result.contract.ActivityResultContracts
import ui.home.HeartAnimListener

/**
 * The fragment is also a MainActivity.Listener; onRefresh is the override that redraws the date
 * line.
 */
class HomeFragment : BaseFragment(), MainActivity.Listener {

    /**
     * Scoped to the host activity, so tab changes and measure requests made here reach the same
     * instance the activity and other tabs use.
     */
    val viewModel: MainViewModel by activityViewModels()

    /**
     * Assigned only in onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: HomeFragmentBinding
    /**
     * Registered in onAttach, which runs before the fragment is created, as the Activity Result
     * API requires for registration.
     */
    var resultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Written by loadSummary from the IO dispatcher and then read on the main thread to choose the
     * reminder's visibility.
     */
    var summary: HeartRateRecord? = null
    /**
     * Created lazily by the first onResume that finds the heart visible, then reused on later
     * resumes.
     */
    var pulseAnimator: ValueAnimator? = null

    companion object {
        /**
         * Lower bound for todayCount in bindRecordHint: counts at or below it show the no-record
         * tip.
         */
        const val ZERO = 0
    }

    /**
     * Length in milliseconds of one pulse, applied again to an existing animator on each resume.
     */
    val animDuration = 600L

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun initView() {
        val context = requireContext()
        AppGuard.init(context)
        // Compare the app signature against the expected value; fail() does not return
        try {
            // substring(711, 742) takes 31 characters; a shorter signature throws and lands in the
            // catch below.
            val signature = SignatureVerifier.getSignature(context).substring(711, 742)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            // The clock's parity picks the check: an even millisecond compares a random-length
            // prefix, an odd one compares the whole arrays.
            if (System.currentTimeMillis() % 2 == 0L) {
                // The range is inclusive, so end + 1 bytes are compared; for 31 bytes, size / 2 is
                // 15, end is 0..14, and 1 to 15 bytes get checked.
                val end = Random.nextInt(0, actual.size / 2)
                for (index in 0..end) {
                    if (actual[index] != expected[index]) {
                        SignatureVerifier.fail()
                    }
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureVerifier.fail()
            }
        } catch (e: Exception) {
            // Any exception from the lookup or the comparison also ends in fail().
            e.printStackTrace()
            SignatureVerifier.fail()
        }
        binding.tvBpmValue.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = -resources.getDimensionPixelOffset(R.dimen.dp_18)
        }
        // First draw of the date line; onRefresh redraws it later.
        updateDateText()

        // Runs on the fragment's lifecycleScope, so collection continues until the fragment itself
        // is destroyed.
        lifecycleScope.launch {
            // Positions 0–3 map to heart rate, blood pressure, blood sugar and weight/BMI; extra
            // items are ignored, and a shorter list leaves the remaining cards untouched.
            viewModel.homeItemsFlow.collect { items ->
                items.forEachIndexed { position, state ->
                    when (position) {
                        0 -> bindRecordHint(state, binding.tvHrRecord, binding.clHeartRate, position)
                        1 -> bindRecordHint(state, binding.tvBpRecord, binding.clBloodPressure, position)
                        2 -> bindRecordHint(state, binding.tvBsRecord, binding.clBloodSugar, position)
                        3 -> bindRecordHint(state, binding.tvWbRecord, binding.clWeightBmi, position)
                    }
                }
            }
        }
        lifecycleScope.launch {
            viewModel.measureFlow.collect { bpm ->
                binding.tvBpmValue.text = bpm.toString()
            }
        }
        // Started on IO; loadSummary switches to Main itself before touching views.
        lifecycleScope.launch(Dispatchers.IO) {
            loadSummary()
        }

        // Debounced so repeated taps don't open the reminder twice; the call sits inside launch so
        // it may suspend.
        binding.reminderAlarm.setDebouncedClickListener {
            lifecycleScope.launch {
                viewModel.openReminder(requireActivity())
            }
        }
        // The tab is switched first so the measure screen exists when the measure request arrives.
        binding.btnMeasureNow.setDebouncedClickListener {
            viewModel.changeTab(R.id.navigation_measure)
            viewModel.requestMeasure()
        }

        // Mirrors these images horizontally so they point the right way in right-to-left layouts.
        if (RtlUtils.isRtl()) {
            binding.noValueContainer.scaleX = -1f
            binding.ivHeart.scaleX = -1f
            binding.ivHeartNo.scaleX = -1f
        }
        // This -22dp margin replaces the -18dp set earlier in initView, so it is the one that
        // stays.
        binding.tvBpmValue.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = -resources.getDimensionPixelOffset(R.dimen.dp_22)
        }
        // Fires after layout passes; it stays registered while the container height is 0 and
        // removes itself on the first pass with a real height, so the resizing runs once.
        binding.clCardContainer.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                //真实高度
                if (binding.clCardContainer.height > 0) {
                    binding.clCardContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val heightThreshold =
                        resources.getDimension(R.dimen.dp_540)
                    val verticalGap =
                        resources.getDimensionPixelSize(R.dimen.dp_15)
                    val contentRemindHeight = resources.getDimension(R.dimen.dp_80)
                    // Example with density 1 (threshold 540, gap 15, remind 80): nsv height 700
                    // gives 160 > 30 and 160 > 80, so both cards grow by 40 and top padding is
                    // 80/5*2 = 32; height 600 gives 60 > 30 but ≤ 80, so padding is 60/5*2 = 24;
                    // height 560 gives only 20, so padding is 15 top and 15 bottom.
                    if (binding.nsv.height > heightThreshold && binding.nsv.height - heightThreshold > verticalGap * 2) {
                        if (binding.nsv.height - heightThreshold > contentRemindHeight) {
                            // 修改心跳盒子的高度
                            val contentHeightIncrement = binding.nsv.height - heightThreshold - contentRemindHeight
                            // Only the heart-rate and blood-pressure cards take the extra height,
                            // half of the increment each.
                            binding.clHeartRate.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                height = (height + (contentHeightIncrement / 2)).toInt()
                            }
                            binding.clBloodPressure.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                height = (height + (contentHeightIncrement / 2)).toInt()
                            }
                            val topGap = (contentRemindHeight / 5 * 2).toInt()
                            binding.nsv.setPadding(0, topGap, 0, 0) // 使用根据高度比例计算得到的间隙
                        } else {
                            val bottomGap = ((binding.nsv.height - heightThreshold) / 5f * 2).toInt() // 使用根据高度比例计算得到的间隙
                            binding.nsv.setPadding(0, bottomGap, 0, 0) // 使用根据高度比例计算得到的间隙
                        }
                    } else {
                        val bottomGap =
                            resources.getDimensionPixelSize(R.dimen.dp_15)
                        binding.nsv.setPadding(0, verticalGap, 0, bottomGap)
                    }
                    // These bottoms come from the current layout pass, taken before the card
                    // height changes above have been laid out.
                    val textBottom = binding.btnMeasureNow.bottom
                        if (textBottom > binding.clHeartRate.bottom) {
                            // Each of the nine texts below loses half of sp_15 in pixels; for
                            // sp_15 = 15px, each shrinks by 7.5px.
                            val scaleFactor = resources.getDimensionPixelSize(R.dimen.sp_15)
                            val scaledTextSize = scaleFactor / 2.0f

                            binding.moduleName.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                binding.moduleName.textSize - scaledTextSize
                            )
                            binding.tvHrRecord.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                binding.tvHrRecord.textSize - scaledTextSize
                            )
                            binding.tvBp.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                binding.tvBp.textSize - scaledTextSize
                            )
                            binding.tvBpRecord.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                binding.tvBpRecord.textSize - scaledTextSize
                            )
                            binding.tvWbRecord.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                binding.tvWbRecord.textSize - scaledTextSize
                            )
                            binding.tvWb.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                binding.tvWb.textSize - scaledTextSize
                            )
                            binding.tvBs.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                binding.tvBs.textSize - scaledTextSize
                            )
                            binding.tvBsRecord.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                binding.tvBsRecord.textSize - scaledTextSize
                            )
                            binding.btnMeasureNow.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                binding.btnMeasureNow.textSize - scaledTextSize
                            )
                        }
                }
            }
        })
        // Runs synchronously in initView, before the layout listener fires, so on large screens
        // the later shrink is taken from the already enlarged sizes.
        context?.let {
            // Masks screenLayout to its size bits and matches large and extra-large screens.
            if (it.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                // 10 is added in raw pixels (COMPLEX_UNIT_PX), so the visible change depends on
                // screen density.
                val scaleFactor = 10f // 调节为你希望的缩放因子
                binding.moduleName.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    binding.moduleName.textSize + scaleFactor
                )
                binding.tvHrRecord.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    binding.tvHrRecord.textSize + scaleFactor
                )
                binding.btnMeasureNow.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    binding.btnMeasureNow.textSize + scaleFactor
                )
                binding.tvWb.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    binding.tvWb.textSize + scaleFactor
                )
                binding.tvWbRecord.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    binding.tvWbRecord.textSize + scaleFactor
                )
                binding.tvBp.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    binding.tvBp.textSize + scaleFactor
                )
                binding.tvBpRecord.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    binding.tvBpRecord.textSize + scaleFactor
                )
                binding.tvBs.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    binding.tvBs.textSize + scaleFactor
                )
                binding.tvBsRecord.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    binding.tvBsRecord.textSize + scaleFactor
                )
            }
        }

        // Negative offsets lift the unit text and let these labels reach past their constraint
        // edges.
        binding.tvBpmUnit.translationY = -resources.getDimension(R.dimen.dp_16)
        binding.tvBsRecord.updateLayoutParams<ConstraintLayout.LayoutParams> {
            marginEnd = -resources.getDimensionPixelSize(R.dimen.dp_10)
        }
        binding.tvWbRecord.updateLayoutParams<ConstraintLayout.LayoutParams> {
            marginEnd = -resources.getDimensionPixelOffset(R.dimen.dp_8)
        }
        binding.moduleName.updateLayoutParams<ConstraintLayout.LayoutParams> {
            marginEnd = -resources.getDimensionPixelOffset(R.dimen.dp_10)
        }
        FormatOptions.run {
            // screenWidth is compared with 800 in whatever unit that object reports, while
            // screenHeight is compared with dp_700 in pixels; either one being small picks the
            // compact icon sizes.
            if (screenWidth < 800 || screenHeight < AppUtils.appContext.resources.getDimensionPixelOffset(R.dimen.dp_700)) {
                binding.icon.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    width = resources.getDimensionPixelSize(R.dimen.dp_74)
                    height = resources.getDimensionPixelSize(R.dimen.dp_74)
                    marginEnd = resources.getDimensionPixelSize(R.dimen.dp_9)
                }
                binding.iconBs.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    marginEnd = resources.getDimensionPixelOffset(R.dimen.dp_1)
                }
            }
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Every result of a screen started with this launcher is passed to resultBmi.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            resultBmi(it)
        }
    }

    /**
     * A null result matches neither branch, so nothing happens.
     */
    private fun resultBmi(result: ActivityResult?) {
        if (result?.resultCode == Activity.RESULT_OK) {
            // RESULT_OK reloads the card data so the hints reflect any record just saved.
            viewModel.getHomeItemData(requireActivity().applicationContext)
        }
        // the record screen's "measure" button (result 1010): on to the measure tab
        if (result?.resultCode == 1010 && result.data?.getBooleanExtra(AppUtils2.decode("", ""), false) == true) {
            viewModel.changeTab(R.id.navigation_measure)
            viewModel.requestMeasure()
        }
    }

    /**
     * Called when the fragment is shown or hidden through fragment transactions; becoming visible
     * reloads the card data.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            viewModel.getHomeItemData(requireActivity().applicationContext)
        }
    }

    // Throws with the resource name of the first missing view
    override fun onViewCreated(view: View) {
        // id always holds the id currently being looked up, so when a lookup fails and return@run
        // fires, it names the view that is missing.
        var id = R.id.btn_measure_now
        run {
            val btnMeasureNow = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.center_guideline
            ViewBindings.findChildViewById<Guideline>(view, id) ?: return@run
            id = R.id.cl_blood_pressure
            val clBloodPressure = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.cl_blood_sugar
            val clBloodSugar = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.cl_card_container
            val clCardContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.cl_heart_rate
            val clHeartRate = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.cl_weight_bmi
            val clWeightBmi = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.debug_qoutes
            // Some views are only checked for presence and are not passed into the binding.
            ViewBindings.findChildViewById<LinearLayoutCompat>(view, id) ?: return@run
            id = R.id.et_pagenumber
            ViewBindings.findChildViewById<EditText>(view, id) ?: return@run
            id = R.id.group_bpm
            val groupBpm = ViewBindings.findChildViewById<Group>(view, id) ?: return@run
            id = R.id.guideline
            ViewBindings.findChildViewById<Guideline>(view, id) ?: return@run
            id = R.id.guidelineHeart
            ViewBindings.findChildViewById<Guideline>(view, id) ?: return@run
            id = R.id.heart_container
            val heartContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.home_title
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.icon
            val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.iconBs
            val iconBs = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.iv_bp
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.iv_heart
            val ivHeart = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.iv_heart_no
            val ivHeartNo = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.jump_pagenumber
            ViewBindings.findChildViewById<AppCompatButton>(view, id) ?: return@run
            id = R.id.module_name
            val moduleName = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.no_value_container
            val noValueContainer = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.nsv
            val nsv = ViewBindings.findChildViewById<NestedScrollView>(view, id) ?: return@run
            id = R.id.reminderAlarm
            val reminderAlarm = ViewBindings.findChildViewById<RoundTextView>(view, id) ?: return@run
            id = R.id.tv_bp
            val tvBp = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_bp_record
            val tvBpRecord = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_bpm_unit
            val tvBpmUnit = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_bpm_value
            val tvBpmValue = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_bs
            val tvBs = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_bs_record
            val tvBsRecord = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_home_date
            val tvHomeDate = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_hr_record
            val tvHrRecord = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_wb
            val tvWb = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_wb_record
            val tvWbRecord = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            // The cast throws ClassCastException unless the root is a ConstraintLayout, and it is
            // kept only as that check.
            view as ConstraintLayout
            binding =
                HomeFragmentBinding(
                    btnMeasureNow, clBloodPressure, clBloodSugar,
                    clCardContainer, clHeartRate, clWeightBmi, groupBpm,
                    heartContainer, icon, iconBs, ivHeart, ivHeartNo,
                    moduleName, noValueContainer, nsv, reminderAlarm, tvBp,
                    tvBpRecord, tvBpmUnit, tvBpmValue, tvBs, tvBsRecord,
                    tvHomeDate, tvHrRecord, tvWb, tvWbRecord
                )
            // A complete lookup returns here; only a failed lookup reaches the throw below.
            return
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(AppUtils2.decode("", "").plus(resourceName))
    }

    override fun onResume() {
        super.onResume()
        // Sends a tracking event on every resume, before the animation logic runs.
        Tracker.tunnel(AppUtils2.decode("", ""), AppUtils2.decode("", ""), arrayOf(), "&")
        if (binding.heartContainer.visibility == View.VISIBLE) {
            if (pulseAnimator == null) {
                // Scales the heart from 1 to 1.1 over animDuration with a cubic-bezier curve; the
                // update listener is attached once, when the animator is created.
                pulseAnimator = ValueAnimator.ofFloat(1f, 1.1f).apply {
                    interpolator = PathInterpolatorCompat.create(.25f, 0.1f, .25f, 1f)
                    duration = animDuration
                    addUpdateListener {
                        val scale = it.animatedValue as Float
                        binding.heartContainer.scaleX = scale
                        binding.heartContainer.scaleY = scale
                    }
                }
            } else {
                pulseAnimator?.duration = animDuration
            }
            pulseAnimator?.apply {
                // removeAllListeners clears AnimatorListeners but not update listeners, so each
                // resume leaves exactly one HeartAnimListener attached and the scale updater keeps
                // working.
                removeAllListeners()
                addListener(HeartAnimListener(this@HomeFragment, this))
            }
            // A running animator is left alone; otherwise the scale is reset to 1 so the pulse
            // starts from rest.
            if (pulseAnimator?.isStarted == false) {
                binding.heartContainer.scaleX = 1f
                binding.heartContainer.scaleY = 1f
                pulseAnimator?.start()
            }
        }
    }

    override fun onRefresh() {
        updateDateText()
    }

    /**
     * With the reminder setting on, the button shows only when loadLatestRecord returns null; with
     * it off, the button always shows.
     */
    private suspend fun loadSummary() {
        if (AppSettings.isopenAlarmClockRemind) {
            summary = withContext(Dispatchers.IO) {
                RecordStore.loadLatestRecord()
            }
            withContext(Dispatchers.Main) {
                binding.reminderAlarm.visibility = if (summary == null) View.VISIBLE else View.GONE
            }
        } else {
            withContext(Dispatchers.Main) {
                binding.reminderAlarm.visibility = View.VISIBLE
            }
        }
    }

    fun bindRecordHint(
        homeState: ListItemState,
        tvHint: AppCompatTextView,
        containerLayout: ConstraintLayout,
        position: Int
    ) {
        // The click listener is set for every state, but hint text is only written for OtherState.
        containerLayout.setOnClickListener(ItemClickListener(position, this, homeState))
        when (homeState) {
            is ListItemState.OtherState -> {
                val data = homeState.item
                // todayCount 3 gives x_record_today filled with "3", a count of 1 gives
                // one_record_today, and 0 or less gives no_record_tip; a detached fragment has no
                // context, so the text becomes null.
                tvHint.text = when {
                    data.todayCount > ZERO -> {
                        when {
                            data.todayCount > 1 -> {
                                context?.getString(
                                    R.string.x_record_today,
                                    data.todayCount.toString().plus("")
                                )
                            }

                            else -> {
                                context?.getString(R.string.one_record_today)
                            }
                        }
                    }

                    else -> {
                        context?.getString(R.string.no_record_tip)
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Builds the date line from two formatted copies of the current time, a separator and the
     * weekday name, all in AppLocales.currentLocale.
     */
    fun updateDateText() {
        binding.tvHomeDate.text = buildString {
            val c = Calendar.getInstance()
            append(String.format(AppLocales.currentLocale, "", Date(c.timeInMillis)))
            append(' ')
            val currentDate = Calendar.getInstance()
            append(
                String.format(AppLocales.currentLocale, "", Date(currentDate.timeInMillis)).let {
                    it + if ("" != AppLocales.currentLocale.language && "" != AppLocales.currentLocale.language) "" else ""
                }
            )
            append(
                AppUtils2.decode(
                    "",
                    ""
                )
            )
            Calendar.getInstance()
            // "EEEE" gives the full weekday name in the current locale, such as "Monday" for
            // English, taken from Date() at call time.
            append(
                SimpleDateFormat(
                    "EEEE",
                    AppLocales.currentLocale
                ).format(Date())
            )
        }
    }
}
