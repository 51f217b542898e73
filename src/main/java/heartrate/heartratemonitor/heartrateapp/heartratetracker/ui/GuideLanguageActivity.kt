/*
 * A language-choice screen that lists languages and relabels itself in the chosen language as soon
 * as a language is picked. setupViews wires the start button and list adapter, and the adapter
 * callback re-runs updateLabels so the text and layout direction follow the new choice. onCreate
 * runs two byte comparisons on slices of a fingerprint and calls fail on a mismatch or an
 * exception, then stores a page id in AppSettings. onResume sends that id through
 * Tracker.buildQuery unless setupViews found the launch extra and sent its own event.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui

import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import app.binding.viewBinding
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import input.compat.ForwardingCallback
import app.bmi.history.ClickHandler
import com.android.module.framework.weight.roundview.DJRoundTextView as RoundTextView
import util.ActivityViews.findRootView as getContentView
import rtl.RtlUtils as CrashReporter
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import databinding.ActivityGuideLanguageBinding
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.data.GuideLanguageAdapter
import integrity.IntegrityCheck
import java.util.Arrays
import app.util2.getStringForLocale
import locale.AppLocales
import app.data.AppSettings
import integrity.IntegrityCheck as SignatureCheck
import app.util.AppUtils2 as StringDecoder
import androidx.viewbinding.ViewBindings as ViewBindingUtils
import analytics.Tracker
import app.export.HeartRateZones as Zone

class GuideLanguageActivity : BaseActivity() {

    // Binds the views of the content layout, failing with the name of the first missing view
    val binding: ActivityGuideLanguageBinding by viewBinding { activity: ComponentActivity ->
        val view = getContentView(activity)
        // missingId is moved forward before each lookup, so it always names the view whose lookup
        // failed.
        var missingId = R.id.ac_tv_choose
        val chooseText =
            ViewBindingUtils.findChildViewById(view, R.id.ac_tv_choose) as AppCompatTextView?
        if (chooseText != null) {
            // The root is cast to ConstraintLayout only after the first child is found, and a root
            // of another type throws ClassCastException here.
            val layout = view as ConstraintLayout
            missingId = R.id.mb_guide_language_start
            val startButton =
                ViewBindingUtils.findChildViewById(view, R.id.mb_guide_language_start) as RoundTextView?
            if (startButton != null) {
                missingId = R.id.rv_guide_language
                val recyclerView =
                    ViewBindingUtils.findChildViewById(view, R.id.rv_guide_language) as RecyclerView?
                if (recyclerView != null) {
                    return@viewBinding ActivityGuideLanguageBinding(chooseText, layout, startButton, recyclerView)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    @JvmField
    var launchedFromIntent = false

    override fun getLayoutId() = R.layout.activity_guide_language

    override fun setupViews(savedInstanceState: Bundle?) {
        // A null state means a fresh start, so the selection is reset to -1 only then and kept
        // when the activity is recreated.
        if (savedInstanceState == null) {
            Zone.selectedIndex = -1
        }

        val hasLaunchExtra =
            intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        // launchedFromIntent is set here and read in onResume to suppress the second tracking
        // call.
        if (hasLaunchExtra) {
            launchedFromIntent = true
            // registerForActivityResult is only allowed before the activity reaches STARTED, so
            // this call must stay on the creation path. The permission result goes to
            // ForwardingCallback with the code 11.
            val resultLauncher =
                registerForActivityResult(RequestPermission(), ForwardingCallback(this, 11) as androidx.activity.result.ActivityResultCallback<Boolean>)
            resultLauncher?.launch(
                StringDecoder.decode("", "")
            )
            // The return value of buildQuery is discarded here.
            Tracker.buildQuery(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                arrayOf(StringDecoder.decode("", "")),
                "&"
            )
        }

        binding.startButton.setOnClickListener(ClickHandler(this, 7))

        // Called once here for the initial texts, then again from the adapter callback after each
        // pick.
        updateLabels()

        binding.recyclerView.adapter = GuideLanguageAdapter(this) {
            updateLabels()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Integrity check: either a random prefix or the whole value must match the expected bytes
        try {
            // The fixed range takes 31 characters. A fingerprint shorter than 983 characters
            // throws StringIndexOutOfBoundsException, which the catch turns into fail.
            val fingerprint = IntegrityCheck.getFingerprint(this).substring(952, 983)
            val actual = fingerprint.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            // The clock's parity picks the mode: even milliseconds run a partial check on a random
            // prefix, odd milliseconds run a full Arrays.equals.
            if (System.currentTimeMillis() % 2 == 0L) {
                // For a 31-byte value, limit is drawn from 0 to 14, so bytes 0 through limit (1 to
                // 15 bytes) are compared. A value under 2 bytes makes nextInt's bound 0, which
                // throws and ends in fail.
                val limit = IntegrityCheck.random.nextInt(0, actual.size / 2)
                var index = 0
                var result: Int
                while (true) {
                    if (index > limit) {
                        result = 134217728
                        break
                    }
                    // An index past the end of expected throws ArrayIndexOutOfBoundsException,
                    // which is caught and ends in fail.
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                // 134217728 equals 0x8000000, so the xor is zero only when every compared byte
                // matched. A mismatch leaves 16, which gives a non-zero xor and calls fail.
                if ((result xor 0x8000000) != 0) {
                    IntegrityCheck.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                IntegrityCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityCheck.fail()
        }

        // Second check of the same kind against another source
        try {
            // SignatureCheck is an alias of IntegrityCheck, so this is the same comparison on
            // another 31-character slice (23 to 54) of the same fingerprint.
            val fingerprint = SignatureCheck.getFingerprint(this).substring(23, 54)
            val actual = fingerprint.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = SignatureCheck.random.nextInt(0, actual.size / 2)
                var index = 0
                var result: Int
                while (true) {
                    if (index > limit) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureCheck.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureCheck.fail()
        }

        // onResume runs after onCreate, so this id is already set when onResume sends it.
        AppSettings.guideMeasurepageId = StringDecoder.decode("", "")
    }

    override fun onResume() {
        super.onResume()
        // When launchedFromIntent is true, setupViews already made its own buildQuery call, so
        // this one is skipped.
        if (!launchedFromIntent) {
            Tracker.buildQuery(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                arrayOf(AppSettings.guideMeasurepageId),
                "&"
            )
        }
    }

    private fun updateLabels() {
        // The direction is set explicitly in both cases, so picking an LTR language after an RTL
        // one flips the layout back.
        if (CrashReporter.isRtl(this)) {
            binding.layout.layoutDirection = View.LAYOUT_DIRECTION_RTL
        } else {
            binding.layout.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }
        // Both labels are looked up for AppLocales.current, so they reflect the latest pick
        // without recreating the activity.
        binding.chooseText.text =
            getStringForLocale(AppLocales.current, R.string.choose_language, this)
        binding.startButton.text =
            getStringForLocale(AppLocales.current, R.string.rp_next, this)
    }

}
