/*
 * Shows the closing screen of the guide flow: a title sized to fit the screen width, three tip
 * rows that animate in, a close control and a start button. The view binding is built lazily by
 * looking up each child by id, and it throws naming the first view it cannot find. initView first
 * runs two signature checks, then sizes the title, wires the click handlers and starts the
 * staggered animations. The start button either launches GuideResultTask or marks the guide
 * complete and opens MainActivity. Both of those paths log an event carrying the guide measure
 * page id, and so does onResume.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.guide

import android.content.Intent
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import app.binding.viewBinding
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import app.helpers.CommonUtils
import base.BaseActivity
import app.view.setDebouncedClickListener
import com.android.module.framework.weight.roundview.DJRoundTextView as RoundTextView
import databinding.ActivityGuideResultBinding
import androidx.lifecycle.lifecycleScope
import util.ActivityViews
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.MainActivity
import integrity.IntegrityCheck as SignatureVerifier
import java.util.Arrays
import display.DisplayInfo as FormatOptions
import integrity.IntegrityCheck as SignatureCheck
import app.data.AppSettings
import task.GuideResultTask
import tools.ViewBindingUtils
import app.util.AppUtils
import app.util.AppUtils2
import app.export.HeartRateZones

class GuideResultActivity : BaseActivity() {

    /**
     * Each lookup records its id in id first, so a missing view is reported by the resource name
     * of the first absent one in this order; iv_close is only checked for presence and is not
     * passed to the binding.
     */
    private val binding: ActivityGuideResultBinding by viewBinding bind@{ activity: ComponentActivity ->
        val view = ActivityViews.findRootView(activity)
        var id = R.id.btn_start_now
        val btnStartNow = ViewBindingUtils.findChildViewById(view, R.id.btn_start_now) as RoundTextView?
        if (btnStartNow != null) {
            id = R.id.iv_close
            if ((ViewBindingUtils.findChildViewById(view, R.id.iv_close) as AppCompatImageView?) != null) {
                id = R.id.iv_tips1
                val ivTips1 = ViewBindingUtils.findChildViewById(view, R.id.iv_tips1) as ImageView?
                if (ivTips1 != null) {
                    id = R.id.iv_tips2
                    val ivTips2 = ViewBindingUtils.findChildViewById(view, R.id.iv_tips2) as ImageView?
                    if (ivTips2 != null) {
                        id = R.id.iv_tips3
                        val ivTips3 = ViewBindingUtils.findChildViewById(view, R.id.iv_tips3) as ImageView?
                        if (ivTips3 != null) {
                            id = R.id.layer_close
                            val layerClose = ViewBindingUtils.findChildViewById(view, R.id.layer_close) as Layer?
                            if (layerClose != null) {
                                id = R.id.tv_tips1
                                val tvTips1 = ViewBindingUtils.findChildViewById(view, R.id.tv_tips1) as TextView?
                                if (tvTips1 != null) {
                                    id = R.id.tv_tips2
                                    val tvTips2 = ViewBindingUtils.findChildViewById(view, R.id.tv_tips2) as TextView?
                                    if (tvTips2 != null) {
                                        id = R.id.tv_tips3
                                        val tvTips3 =
                                            ViewBindingUtils.findChildViewById(view, R.id.tv_tips3) as TextView?
                                        if (tvTips3 != null) {
                                            id = R.id.tv_title
                                            val tvTitle =
                                                ViewBindingUtils.findChildViewById(view, R.id.tv_title) as TextView?
                                            if (tvTitle != null) {
                                                // The root must be a ConstraintLayout; any other
                                                // root type makes this cast throw ClassCastException
                                                // instead of returning a binding.
                                                view as ConstraintLayout
                                                return@bind ActivityGuideResultBinding(
                                                    btnStartNow, ivTips1, ivTips2, ivTips3, layerClose,
                                                    tvTips1, tvTips2, tvTips3, tvTitle
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id then holds that view's id, e.g. a missing
        // tv_tips2 puts its resource name in the message.
        throw NullPointerException(AppUtils2.decode("", "") + view.resources.getResourceName(id))
    }
    /**
     * Used only to measure the title; its typeface and size are set in initView, and the final
     * size is copied to tvTitle in pixels.
     */
    private val textPaint = TextPaint()
    override fun getLayoutId(): Int = R.layout.activity_guide_result

    override fun initView() {
        // Verifies the signing signature; aborts the app when it does not match.
        try {
            // Takes the 31 characters at offsets 748 through 778 of the signature string; a
            // shorter string makes substring throw, which the catch turns into a fail() call.
            val s = SignatureCheck.getSignature(this).substring(748, 779)
            val bytes = s.toByteArray(Charsets.UTF_8)
            val bytes1 = "".toByteArray(Charsets.UTF_8)
            // The path depends on whether the current millisecond count is even: the even path
            // compares a random-length prefix byte by byte, and the odd path compares the whole
            // arrays.
            if (System.currentTimeMillis() % 2 == 0L) {
                // d1 lies from 0 up to but not including half the length, so for 31 bytes it is 0
                // to 14, and the loop checks indexes 0 through d1 inclusive.
                val d1 = SignatureCheck.random.nextInt(0, bytes.size / 2)
                var i = 0
                var i1: Int
                while (true) {
                    if (i > d1) {
                        // 134217728 equals 0x8000000, so a fully matching prefix makes the xor
                        // below zero; a mismatch leaves 16, and 16 xor 0x8000000 is nonzero, which
                        // calls fail().
                        i1 = 134217728
                        break
                    }
                    if (bytes[i] != bytes1[i]) {
                        i1 = 16
                        break
                    }
                    i++
                }
                if (i1 xor 0x8000000 != 0) {
                    SignatureCheck.fail()
                }
            } else if (!Arrays.equals(bytes1, bytes)) {
                SignatureCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureCheck.fail()
        }
        try {
            // Repeats the same check on a second slice, offsets 2034 through 2064, through the
            // other import alias.
            val s = SignatureVerifier.getSignature(this).substring(2034, 2065)
            val bytes = s.toByteArray(Charsets.UTF_8)
            val bytes1 = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val d1 = SignatureVerifier.random.nextInt(0, bytes.size / 2)
                var i = 0
                var i1: Int
                while (true) {
                    if (i > d1) {
                        i1 = 134217728
                        break
                    }
                    if (bytes[i] != bytes1[i]) {
                        i1 = 16
                        break
                    }
                    i++
                }
                if (i1 xor 0x8000000 != 0) {
                    SignatureVerifier.fail()
                }
            } else if (!Arrays.equals(bytes1, bytes)) {
                SignatureVerifier.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureVerifier.fail()
        }

        // The bold font is set before any measuring, so the sizes below are computed with bold
        // glyph widths.
        textPaint.typeface = ResourcesCompat.getFont(this, R.font.font_bold)

        var maxTextSize = resources.getDimension(R.dimen.sp_40)
        val string = getString(R.string.health_companion)
        // Available width in pixels: the screen width minus 90dp.
        val maxWidth = FormatOptions.screenWidth - resources.getDimensionPixelOffset(R.dimen.dp_90)
        // Lower bound of 5sp converted to pixels; both shrinking loops stop once the size reaches
        // it.
        val miniTextSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 5f, AppUtils.getAppContext().resources.displayMetrics)
        AppUtils2.decode("", "")
        AppUtils2.decode("", "")
        textPaint.isAntiAlias = true
        textPaint.textSize = maxTextSize
        // Shrinks the title text until it fits the available width.
        var layout = StaticLayout(string, textPaint, maxWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false)
        // Each pass lowers the size by 1sp in pixels and rebuilds the layout; e.g. where 1sp is
        // 3px, the floor is 15px, so a 120px start allows at most 35 steps.
        while (layout.lineCount > 1000 && maxTextSize > miniTextSize) {
            maxTextSize -= TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 1f, AppUtils.getAppContext().resources.displayMetrics
            )
            textPaint.textSize = maxTextSize
            layout = StaticLayout(string, textPaint, maxWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false)
        }
        // A word wider than maxWidth cannot wrap at a space, so the size is also reduced until the
        // longest single word fits on one line.
        if (string.contains(" ")) {
            var longestWord = ""
            for (word in string.split(" ")) {
                // Strictly greater keeps the first of several equal-length words; e.g. for "Your
                // Health Friend" it keeps "Health" over "Friend".
                if (word.length > longestWord.length) {
                    longestWord = word
                }
            }
            // measureText uses the size the previous loop already reached, so this loop can only
            // shrink the text further.
            while (textPaint.measureText(longestWord) > maxWidth && maxTextSize > miniTextSize) {
                maxTextSize -= TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 1f, AppUtils.getAppContext().resources.displayMetrics
                )
                textPaint.textSize = maxTextSize
            }
        }
        // COMPLEX_UNIT_PX because maxTextSize is already in pixels; passing it as sp would scale
        // it a second time.
        binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize)
        binding.layerClose.setDebouncedClickListener {
            onBackPressed()
        }
        binding.btnStartNow.setDebouncedClickListener {
            val heartRate = HeartRateZones.selectedIndex
            // Both bounds are exclusive, so only values 41 through 219 launch GuideResultTask,
            // which is scheduled to run while the activity is at least started.
            if (heartRate > 40 && heartRate < 220) {
                lifecycleScope.launchWhenStarted(GuideResultTask(this, null))
            } else {
                AppSettings.setGuideComplete()
                val intent = Intent(this, MainActivity::class.java)
                // NEW_TASK together with CLEAR_TASK removes this screen and everything below it,
                // so pressing back in MainActivity does not return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            }
            // Logged on both branches, after the navigation has been started.
            ViewBindingUtils.logEvent(
                AppUtils2.decode("", ""),
                AppUtils2.decode("", ""),
                arrayOf(AppSettings.guideMeasurepageId), "&"
            )
        }
        // The title slides down 20dp while the tip rows slide up 20dp and fade to full opacity;
        // each icon and its text share a start delay of 0, 600 or 1200 ms, so the last row
        // finishes at 1800 ms.
        binding.tvTitle.animate().translationY(resources.getDimension(R.dimen.dp_20)).setDuration(600).start()
        binding.ivTips1.animate().translationY(-resources.getDimension(R.dimen.dp_20)).alpha(1f).setDuration(600)
            .start()
        binding.tvTips1.animate().translationY(-resources.getDimension(R.dimen.dp_20)).alpha(1f).setDuration(600)
            .start()
        binding.ivTips2.animate().translationY(-resources.getDimension(R.dimen.dp_20)).alpha(1f).setDuration(600)
            .setStartDelay(600).start()
        binding.tvTips2.animate().translationY(-resources.getDimension(R.dimen.dp_20)).alpha(1f).setDuration(600)
            .setStartDelay(600).start()
        binding.ivTips3.animate().translationY(-resources.getDimension(R.dimen.dp_20)).alpha(1f).setDuration(600)
            .setStartDelay(1200).start()
        binding.tvTips3.animate().translationY(-resources.getDimension(R.dimen.dp_20)).alpha(1f).setDuration(600)
            .setStartDelay(1200).start()
    }

    override fun onResume() {
        super.onResume()
        // Sends the page event on every resume, including returns from other screens, with the
        // same page id as the start button's event.
        ViewBindingUtils.logEvent(
            AppUtils2.decode("", ""),
            AppUtils2.decode("", ""),
            arrayOf(AppSettings.guideMeasurepageId), "&"
        )
    }

    override fun initStatusBar() {
        CommonUtils.applyFullscreenLightStatusBar(this)
    }

}
