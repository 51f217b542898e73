/*
 * Shows a guide that walks the user through granting a permission in the system settings screen,
 * using three swipeable page layouts with a step number, a title and a page indicator. The view
 * binding is built lazily by looking up each required view in the activity's root layout.
 * setupViews runs two signature checks, logs an event, shows the first step's text and then wires
 * the close and next buttons, the pager and the indicator. The next button opens this app's
 * settings screen and finishes the activity, while a restart returns the pager to its first page.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import app.binding.viewBinding
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import com.android.module.framework.weight.roundview.DJRoundTextView as RoundTextView
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.indicator.IndicatorView
import tools.ViewBindingUtils
import app.util.AppUtils2
import app.bp.ui.NavClickListener
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import base.BaseActivity
import ui.guide.PermissionGuideAdapter
import ui.guide.PermissionViewHolder
import app.helpers.CommonUtils
import pj.GuideBinding
import app.view.setDebouncedClickListenerWithInterval
import rtl.RtlUtils as DirectionUtils
import integrity.IntegrityCheck as IntegrityGuard
import util.ActivityViews
import integrity.IntegrityCheck as SignatureGuard
import app.me.PageChangeListener

class GuidePermissionActivity : BaseActivity() {

    /**
     * Views are looked up one at a time in a fixed order, and the first one not found stops the
     * chain. The guideline and close image are only checked for presence and are not passed to the
     * binding.
     */
    private val binding: GuideBinding by viewBinding { activity: ComponentActivity ->
        val rootView = ActivityViews.findRootView(activity)
        // Holds the id of the view being looked up, for the error message
        var id = R.id.btn_close
        val btnClose = ViewBindingUtils.findChildViewById(rootView, id) as Layer?
        if (btnClose != null) {
            id = R.id.btn_next
            val btnNext = ViewBindingUtils.findChildViewById(rootView, id) as RoundTextView?
            if (btnNext != null) {
                id = R.id.guideline
                if ((ViewBindingUtils.findChildViewById(rootView, id) as Guideline?) != null) {
                    id = R.id.indicator
                    val indicator = ViewBindingUtils.findChildViewById(rootView, id) as IndicatorView?
                    if (indicator != null) {
                        id = R.id.iv_close
                        if ((ViewBindingUtils.findChildViewById(rootView, id) as ImageView?) != null) {
                            id = R.id.tv_index
                            val tvIndex = ViewBindingUtils.findChildViewById(rootView, id) as RoundTextView?
                            if (tvIndex != null) {
                                id = R.id.tv_title
                                val tvTitle = ViewBindingUtils.findChildViewById(rootView, id) as TextView?
                                if (tvTitle != null) {
                                    id = R.id.viewPager
                                    val viewPager = ViewBindingUtils.findChildViewById(rootView, id) as BannerViewPager?
                                    if (viewPager != null) {
                                        // This cast throws ClassCastException if the root is not a
                                        // ConstraintLayout, even when every child was found.
                                        rootView as ConstraintLayout
                                        return@viewBinding GuideBinding(btnClose, btnNext, indicator, tvIndex, tvTitle, viewPager)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the view that failed, so the message names exactly the first missing
        // view.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException(AppUtils2.decode("", "") + resourceName)
    }
    /**
     * Each item is a layout resource id, which the adapter inflates as one page. The list order is
     * the page order.
     */
    private val pageLayouts by lazy {
        listOf(
            R.layout.layout_guide_permission_1,
            R.layout.layout_guide_permission_2,
            R.layout.layout_guide_permission_3,
        )
    }
    var isFirstShow = true

    override fun getLayoutId(): Int =
        R.layout.activity_guide_permission

    /**
     * The order matters: the step text for page 0 is set before the pager is configured, so the
     * title is filled in before any page change happens.
     */
    override fun setupViews() {
        // Integrity check: either a partial comparison of random length or a full one, depending on the clock
        try {
            // substring(723, 754) takes 31 characters and throws if the string is shorter. The
            // catch below handles that case.
            val signature = SignatureGuard.readSignature(this).substring(723, 754)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            // The clock's parity chooses the check. An even millisecond gives a partial prefix
            // comparison, and an odd one gives a full comparison.
            if (System.currentTimeMillis() % 2 == 0L) {
                // For 31 bytes, size / 2 is 15, so checkEnd falls in 0..14. The inclusive loop
                // then compares between 1 and 15 leading bytes.
                val checkEnd = SignatureGuard.random.nextInt(0, actual.size / 2)
                for (i in 0..checkEnd) {
                    if (actual[i] != expected[i]) {
                        SignatureGuard.fail()
                    }
                }
            } else if (!expected.contentEquals(actual)) {
                SignatureGuard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureGuard.fail()
        }
        // This is the same check on characters 2119 to 2149. Both aliases point to the same
        // IntegrityCheck class.
        try {
            val signature = IntegrityGuard.readSignature(this).substring(2119, 2150)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val checkEnd = IntegrityGuard.random.nextInt(0, actual.size / 2)
                for (i in 0..checkEnd) {
                    if (actual[i] != expected[i]) {
                        IntegrityGuard.fail()
                    }
                }
            } else if (!expected.contentEquals(actual)) {
                IntegrityGuard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityGuard.fail()
        }
        ViewBindingUtils.logEvent(AppUtils2.decode("", ""), AppUtils2.decode("", ""), arrayOf<String>(), "&")
        updateStepText(0)

        binding.btnClose.setOnClickListener(NavClickListener(this, 3))
        // Taps within 100 ms of each other are ignored, so the settings screen is not launched
        // twice. The event is logged after the settings intent starts, and then this guide closes.
        binding.btnNext.setDebouncedClickListenerWithInterval(100L) { _: RoundTextView ->
            openAppSettings()
            ViewBindingUtils.logEvent(AppUtils2.decode("", ""), AppUtils2.decode("", ""), arrayOf<String>(), "&")
            finish()
        }

        binding.viewPager.apply {
            o.a().c = true
            o.a().d = true
            if (o.a().d) {
                o.a().c = true
            }
            o.a().b = 2000
            o.a().a = pageLayouts.size - 1
            o.a().j = 8
            // Registering the pager as a lifecycle observer lets it react to this activity's
            // lifecycle.
            lifecycle.addObserver(this)
            r = PageChangeListener(this@GuidePermissionActivity)
            q = GuidePageAdapter()
            h(pageLayouts)
        }

        binding.indicator.apply {
            val normalColor = Color.parseColor(AppUtils2.decode("", ""))
            val checkedColor = ContextCompat.getColor(this@GuidePermissionActivity, R.color.text_ff5065)
            mIndicatorOptions.e = normalColor
            mIndicatorOptions.f = checkedColor
            mIndicatorOptions.c = 4
            mIndicatorOptions.b = 4
            mIndicatorOptions.h = resources.getDimension(R.dimen.dp_6)
            val normalWidth = resources.getDimension(R.dimen.dp_6)
            val checkedWidth = resources.getDimension(R.dimen.dp_20)
            mIndicatorOptions.i = normalWidth
            mIndicatorOptions.j = checkedWidth
            mIndicatorOptions.d = 3
            if (DirectionUtils.isRtl()) {
                mIndicatorOptions.a = 3
            }
            d()
        }
    }

    override fun setupStatusBar() {
        CommonUtils.applyTransparentStatusBar(this)
    }

    /**
     * Each restart puts the pager back on page 0 without animation, so the guide starts over.
     */
    override fun onRestart() {
        super.onRestart()
        binding.viewPager.setCurrentItem(0, false)
        binding.indicator.b(0)
    }

    /**
     * The data URI is built as scheme:packageName with no fragment, which points the settings
     * action at this app.
     */
    private fun openAppSettings() {
        val intent = Intent(AppUtils2.decode("", "")).apply {
            val uri = Uri.fromParts(AppUtils2.decode("", ""), packageName, null)
            setData(uri)
            // NO_HISTORY keeps the launched screen off the back stack once the user leaves it, and
            // NO_ANIMATION skips the transition.
            addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION
            )
        }
        startActivity(intent)

    }

    /**
     * Public so that code outside this class can sync the header with the current page. The step
     * number is shown one-based, so position 2 displays "3" with the third title.
     */
    fun updateStepText(position: Int) {
        binding.tvIndex.text = "${position + 1}"
        // Any position other than 0 or 1, including a negative one, falls through to the third
        // page's title. Html.fromHtml renders markup contained in the string resources.
        binding.tvTitle.text = when (position) {
            0 -> Html.fromHtml(getString(R.string.select_permission))
            1 -> Html.fromHtml(getString(R.string.select_camera))
            else -> Html.fromHtml(getString(R.string.tap_allow_to_enable_camera))
        }
        // Asks for a new layout pass because the new title may have a different length.
        binding.tvTitle.requestLayout()
    }


    /**
     * Inner, so it can use the activity's layoutInflater. Each item is a layout resource id taken
     * from pageLayouts.
     */
    inner class GuidePageAdapter : PermissionGuideAdapter<Int>() {
        override fun initialize() {

        }

        override fun bindItem(
            holder: PermissionViewHolder,
            item: Int,
        ) {
            // The container is found once per holder and cached in holder.views by its id, so
            // later binds skip findViewById.
            val views = holder.views
            var containerView = views.get(R.id.fl_container) as View?
            if (containerView == null) {
                containerView = holder.itemView.findViewById(R.id.fl_container)
                views.put(R.id.fl_container, containerView)
            }
            val flContainer: ViewGroup = containerView as FrameLayout
            // Clearing the container first stops a reused holder from stacking the old page under
            // the new one.
            flContainer.removeAllViews()
            // Inflating with attachToRoot false and then adding the view gives it layout params
            // from the FrameLayout and adds it exactly once.
            val view = layoutInflater.inflate(item, flContainer, false)
            flContainer.addView(view)
        }
    }
}
