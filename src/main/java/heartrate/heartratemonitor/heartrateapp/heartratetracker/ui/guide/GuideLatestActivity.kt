/*
 * Collects a BPM number from an edit field, checks it against 40..220, and then either opens
 * GuideMeasureActivity or returns the number to the caller. setupViews first runs two signature
 * comparisons, then reads a starting BPM from the launching intent and wires the listeners.
 * bpmValue is shared state: the intent extra, the text watcher and validateBpmInput all write it.
 * Next and Forgot store a value in HeartRateZones.selectedIndex before opening the measure screen.
 * onBackPressed hands bpmValue back as the result.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.guide

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import base.BaseActivity
import com.android.module.framework.utils.SoftInputHelper
import com.brinevo.pudding.Pudding
import bmicore.TouchFocusRunnable as DispatchRunnable
import app.export.HeartRateZones
import display.applyLightStatusBarAndLightNavigationBar
import app.view.setDebouncedClickListener as onClick
import app.util2.selectAllAndShowKeyboard
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import integrity.IntegrityCheck as SignatureChecker
import integrity.IntegrityCheck as SignatureVerifier
import app.util.AppUtils2
import java.util.Arrays

class GuideLatestActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_guide_latest
    }

    /**
     * -1 means no number; the field is prefilled only when the value is above zero.
     */
    private var bpmValue: Int = -1
    private val binding by app.binding.viewBinding(GuideLatestBindingFactory())

    override fun setupViews() {
        // Kiểm tra chữ ký ứng dụng, gọi fail() nếu không khớp
        try {
            // Takes the 31 characters at a fixed offset. A shorter signature makes substring
            // throw, which the catch below treats as a failure.
            val signature = SignatureVerifier.getSignature(this).substring(1506, 1537)
            val bytes = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            // The parity of the current millisecond picks which of the two comparisons runs.
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = SignatureVerifier.randomIndex(0, bytes.size / 2)
                // The start value equals 0x8000000, so the xor below is zero only if no byte
                // differs; a mismatch sets 16 and leads to fail().
                var result = 134217728
                // The range includes end, and indexing past either array throws into the catch.
                for (i in 0..end) {
                    if (bytes[i] != expected[i]) {
                        result = 16
                        break
                    }
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureVerifier.fail()
                }
            } else if (!Arrays.equals(expected, bytes)) {
                SignatureVerifier.fail()
            }
        } catch (e1: Exception) {
            e1.printStackTrace()
            SignatureVerifier.fail()
        }
        try {
            // Repeats the same check through the second alias, at a different fixed offset.
            val signature = SignatureChecker.getSignature(this).substring(1896, 1927)
            val bytes = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = SignatureChecker.randomIndex(0, bytes.size / 2)
                var result = 134217728
                for (i in 0..end) {
                    if (bytes[i] != expected[i]) {
                        result = 16
                        break
                    }
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureChecker.fail()
                }
            } else if (!Arrays.equals(expected, bytes)) {
                SignatureChecker.fail()
            }
        } catch (e1: Exception) {
            e1.printStackTrace()
            SignatureChecker.fail()
        }

        // Falls back to -1 when the extra is absent.
        bpmValue = intent.getIntExtra(AppUtils2.decode("", ""), -1)
        val root = window.decorView
        val softInputHelper = SoftInputHelper(root) { visible ->
            if (visible) {
            } else {
                // When the keyboard hides while the field has focus, the input is validated and
                // focus is dropped, so the next hide does not validate again.
                if (binding.etBpmValue.isFocused) {
                    validateBpmInput()
                    binding.etBpmValue.clearFocus()
                }
            }
        }
        lifecycle.addObserver(softInputHelper)

        val b = binding
        b.etBpmValue.requestFocus()
        b.layerClose.onClick {
            this@GuideLatestActivity.onBackPressed()
        }
        b.etBpmValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Empty or non-numeric text sets -1, so a cleared field is returned as -1 on back.
                bpmValue = s?.toString()?.toIntOrNull() ?: -1

            }

        })

        b.layerForgot.onClick {
            // -1 is stored here instead of a BPM, and the same measure screen is opened.
            HeartRateZones.selectedIndex = -1
            AppUtils2.startActivity(this@GuideLatestActivity, GuideMeasureActivity::class.java)
        }
        b.btnNext.onClick {
            if (validateBpmInput()) {
                // validateBpmInput has just written the parsed number into bpmValue.
                HeartRateZones.selectedIndex = bpmValue
                AppUtils2.startActivity(this@GuideLatestActivity, GuideMeasureActivity::class.java)
            }
        }
        if (bpmValue > 0) {
            b.etBpmValue.setText(bpmValue.toString())
        }
    }

    override fun applyStatusBarStyle() {
        applyLightStatusBarAndLightNavigationBar()
    }

    private fun validateBpmInput(): Boolean {
        // Empty or non-numeric text reads as 0, which falls below 40 and fails.
        var bpm = binding.etBpmValue.text.toString().toIntOrNull() ?: 0

        // For example, 250 shows the error, sets bpmValue to 220 and returns false; 30 or empty
        // input sets 40.
        if (bpm > 220 || bpm < 40) {
            // Hiển thị thông báo lỗi nếu giá trị BPM nằm ngoài khoảng 40..220
            when {
                bpm > 220 -> {
                    binding.etBpmValue.selectAllAndShowKeyboard(AppUtils2.decode("", ""))
                    bpm = 220
                }

                else -> {
                    binding.etBpmValue.selectAllAndShowKeyboard(AppUtils2.decode("", ""))
                    bpm = 40
                }
            }
            Pudding.show(Pudding.Builder.createFromActivity(this) {
                setIcon(R.drawable.icon_toast_notice)
                setTitle(getString(R.string.note_valid_values_range))
            })
            // The clamped number is kept even on failure, so a later back press returns a value in
            // range.
            bpmValue = bpm
            return false
        }
        bpmValue = bpm
        return true
    }

    override fun onBackPressed() {
        val intent = Intent().apply {
            // The result carries whatever bpmValue holds at that moment, including -1.
            putExtra(AppUtils2.decode("", ""), bpmValue)
        }
        setResult(RESULT_OK, intent)
        super.onBackPressed()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        try {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                val runnable = DispatchRunnable(this, ev)
                // Each ACTION_DOWN posts a runnable that runs 100 ms later. The event itself still
                // goes through super unchanged.
                window.decorView.postDelayed(runnable, 100)
            }
        } catch (e1: IllegalArgumentException) {
            e1.printStackTrace()
        }
        return super.dispatchTouchEvent(ev)
    }

}
