/*
 * Lets the user edit three ascending boundary values of a GlucoseRange in a bottom sheet and save
 * them. onCreate reads the stored values from range.valuesJson(), puts them in three edit fields
 * and mirrors each one into read-only labels. Each edit reaches checkRange through a TextWatcher
 * or through the focus-loss and IME-done validators. checkRange tints the edited field, enables or
 * dims the save button, and shows the reset link when the values differ from
 * range.defaultValuesJson(). Save calls range.saveValues, onSave and dismiss only when checkRange
 * reports no problem; out-of-bounds input is corrected in place and reported through a Pudding
 * alert.
 */
package app.dialog.condition

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.Space
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat

import app.bp.ui.BaseBottomSheetDialog
import app.data.GlobalSettings
import app.settings.GlucoseRange
import app.settings.GlucoseUnit
import app.util.AppUtils2
import app.view.setDebouncedClickListenerWithInterval
import chart.ChartValueUtils as CrashReporter
import locale.AppLocales
import text.filter.DecimalDigitsInputFilter

import com.android.module.framework.weight.roundview.DJRoundTextView as RoundTextView
import com.brinevo.pudding.Pudding

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

import org.json.JSONArray

/**
 * The context must be an Activity because showRangeError casts it; onSave runs after the new
 * values are written and before the sheet closes.
 */
class ConditionSetDialog(
    private val context: Context,
    private val range: GlucoseRange,
    private val onSave: () -> Unit
) : BaseBottomSheetDialog(context) {

    /**
     * Set by dismiss; within this class it is only cleared, in onCreate and by the range error
     * alert's dismiss listener.
     */
    var dismissed = false

    /**
     * The flag is set after super.dismiss() returns, so it still reads false while the base class
     * closes the sheet.
     */
    override fun dismiss() {
        super.dismiss()
        dismissed = true
    }

    /* type: 0 = all fields, 1 = low field, 2 = normal field, 4 = diabetes field; returns true if any value is out of order */
    private fun checkRange(
        a: String?,
        b: String?,
        c: String?,
        range: GlucoseRange,
        type: Int
    ): Boolean {
        // Collects per-field failures and is combined with saveDisabled at the end, so the caller
        // gets true when either a checked field or the overall order is wrong.
        var hasInvalidField = false


        val etLowRight = findViewById<AppCompatEditText>(R.id.ac_et_low_right)
        val tvNormalLeft = findViewById<AppCompatTextView>(R.id.ac_tv_normal_left)
        val etNormalRight = findViewById<AppCompatEditText>(R.id.ac_et_normal_right)


        val tvPreLeft = findViewById<AppCompatTextView>(R.id.ac_tv_pre_left)
        val tvPreRight = findViewById<AppCompatTextView>(R.id.ac_tv_pre_right)

        val etDiabetesRight = findViewById<AppCompatEditText>(R.id.ac_et_diabetes_right)
        val tvReset = findViewById<AppCompatTextView>(R.id.ac_tv_reset)

        val sBottom = findViewById<Space>(R.id.s_bottom)
        val acbSave = findViewById<RoundTextView>(R.id.acb_save)




        // Low field: the first value must be strictly below the second and must not equal
        // AppUtils2.k("", ""); a null or unparsable value counts as 0.0.
        when (type) {
            0, 1 -> {
                val isValid = (a?.toDoubleOrNull() ?: 0.0) < (b?.toDoubleOrNull() ?: 0.0) &&
                        AppUtils2.k("", "") != a
                if (!isValid) hasInvalidField = true

                // A failing field gets the range_et_bg tint and a passing one gets color_F5F8FC,
                // so each check also clears an earlier error tint.
                etLowRight?.setBackgroundTintList(
                    ColorStateList.valueOf(
                        if (!isValid) ResourcesCompat.getColor(
                            getContext().resources,
                            R.color.range_et_bg,
                            null
                        ) else ResourcesCompat.getColor(getContext().resources, R.color.color_F5F8FC, null)
                    )
                )
            }
        }

        // The normal field is checked against both neighbours: it must be above the first value
        // and at most the third. For example 70, 125, 125 passes here because 125 <= 125, yet the
        // overall test below rejects it because it needs 125 < 125.
        when (type) {
            0, 2 -> {
                val aIsValid = (b?.toDoubleOrNull() ?: 0.0) > (a?.toDoubleOrNull() ?: 0.0)
                val bIsValid = (b?.toDoubleOrNull() ?: 0.0) <= (c?.toDoubleOrNull() ?: 0.0)
                val isValid = aIsValid && bIsValid
                if (!isValid) hasInvalidField = true

                etNormalRight?.setBackgroundTintList(
                    ColorStateList.valueOf(
                        if (!isValid) ResourcesCompat.getColor(
                            getContext().resources,
                            R.color.range_et_bg,
                            null
                        ) else ResourcesCompat.getColor(getContext().resources, R.color.color_F5F8FC, null)
                    )
                )
            }
        }

        // The diabetes field only needs to exceed the second value; the first value is not
        // consulted here.
        when (type) {
            0, 4 -> {
                val isValid = (c?.toDoubleOrNull() ?: 0.0) > (b?.toDoubleOrNull() ?: 0.0)
                if (!isValid) hasInvalidField = true
                etDiabetesRight?.setBackgroundTintList(
                    ColorStateList.valueOf(
                        if (!isValid) ResourcesCompat.getColor(
                            getContext().resources,
                            R.color.range_et_bg,
                            null
                        ) else ResourcesCompat.getColor(getContext().resources, R.color.color_F5F8FC, null)
                    )
                )
            }
        }


        // Save state depends on the full strict order first < second < third, whatever the type,
        // so editing one field can disable save because of another. For example 70, 100, 125
        // enables save and shows s_bottom, while 70, 130, 125 sets alpha 0.3, makes the button
        // unclickable and hides s_bottom.
        val saveDisabled: Boolean
        if ((a?.toDoubleOrNull() ?: 0.0) < (b?.toDoubleOrNull() ?: 0.0) &&
            (b?.toDoubleOrNull() ?: 0.0) < (c?.toDoubleOrNull() ?: 0.0) &&
            AppUtils2.k("", "") != a
        ) {
            acbSave?.isClickable = true
            acbSave?.alpha = 1f
            sBottom?.visibility = View.VISIBLE

            saveDisabled = false
        } else {
            acbSave?.isClickable = false
            acbSave?.alpha = 0.3f
            sBottom?.visibility = View.GONE
            saveDisabled = true
        }
        val array = JSONArray(range.defaultValuesJson())
        val defaultMaxValue = CrashReporter.formatValue(array.optDouble(0))
        val defaultSplitLeftValue = CrashReporter.formatValue(array.optDouble(1))
        val defaultSplitRightValue = CrashReporter.formatValue(array.optDouble(2))
        // Reset is hidden only when all three parsed values equal the defaults; an unparsable
        // field yields null and keeps reset visible unless its default also fails to parse.
        if (a?.toDoubleOrNull() == defaultMaxValue.toDoubleOrNull()
            && b?.toDoubleOrNull() == defaultSplitLeftValue.toDoubleOrNull()
            && c?.toDoubleOrNull() == defaultSplitRightValue.toDoubleOrNull()
        ) {
            tvReset?.visibility = View.GONE
        } else {
            tvReset?.visibility = View.VISIBLE
        }
        // Type 3, which save passes, matches none of the branches above, so it only applies the
        // overall order test and the reset visibility without retinting any field.
        return hasInvalidField || saveDisabled
    }

    /* returns true if the input had to be corrected */
    private fun validateInput(
        editText: AppCompatEditText?,
        originalStr: String?,
        window: Window?
    ): Boolean {
        // Starts as true so every correcting branch returns true; only the final else clears it.
        var corrected = true
        val inputStr = editText?.text?.toString()
        // Empty or non-numeric input is replaced by the value the field had when bindField was
        // called, or by the formatted lower bound when that value is empty too.
        if (inputStr.isNullOrEmpty() || inputStr.toDoubleOrNull() == null) {
            if (!originalStr.isNullOrEmpty()) {
                editText?.setText(originalStr)
            } else {
                editText?.setText(CrashReporter.formatValue(18.0))
            }
            showRangeError(window = window)
        } else if (inputStr.startsWith(AppUtils2.k("", ""))
            || inputStr.endsWith(AppUtils2.k("", ""))
        ) {
            editText?.setText(originalStr)
            showRangeError(window = window)
        } else if (CrashReporter.normalizeValue(inputStr.toDouble()) < 18.0) {
            editText?.setText(CrashReporter.formatValue(18.0))
            showRangeError(window = window)
        } else if (CrashReporter.normalizeValue(inputStr.toDouble()) > 630.0) {
            editText?.setText(CrashReporter.formatValue(630.0))
            showRangeError(window = window)
        } else {
            corrected = false
        }
        // Moves the cursor to the end of whatever text is now in the field, corrected or not.
        editText?.setSelection(editText.text?.toString()?.length ?: 0)
        return corrected
    }

    private fun bindField(
        ev: AppCompatEditText?,
        str: String?,
        window: Window?,
        listener: (String) -> Unit
    ) {
        // Input filters follow the stored unit: with MMOL_L the field takes up to 4 characters
        // through DecimalDigitsInputFilter(1, 2, true), otherwise up to 3 through
        // DecimalDigitsInputFilter(0, 3, false); assigning the array replaces any filters set
        // earlier.
        ev?.filters = if (GlobalSettings.bsUnit == GlucoseUnit.MMOL_L.ordinal) {
            arrayOf<InputFilter>(
                DecimalDigitsInputFilter(1, 2, true),
                InputFilter.LengthFilter(4)
            )
        } else {
            arrayOf<InputFilter>(
                DecimalDigitsInputFilter(0, 3, false),
                InputFilter.LengthFilter(3)
            )
        }

        // On focus loss the field is validated, and the listener runs only when the text was
        // corrected, because uncorrected edits already reached checkRange through the TextWatcher
        // while the field had focus.
        ev?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                if (validateInput(ev, str, window)) {
                    listener(ev?.text?.toString() ?: "")
                }
            }
        }
        // Only IME_ACTION_DONE is validated and any other action returns true, which marks it
        // consumed; for valid input on DONE it returns false, leaving the action to default
        // handling.
        ev?.setOnEditorActionListener { _, actionId, _ ->
            var corrected = true
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                corrected = validateInput(ev, str, window)
                if (corrected) {
                    listener(ev?.text?.toString() ?: "")
                }
            }
            corrected
        }
    }

    private fun showRangeError(window: Window?) {
        // The cast fails unless the constructor context is an Activity, and window!! below throws
        // on a null window; both happen before the try block.
        val activity = context as Activity
        val locale = AppLocales.locale
        val ctx = getContext()

        // The bounds text is formatValue(18.0), a tilde, formatValue(630.0), a space and the
        // localized name of the current unit, and it fills the argument of input_valid_bs.
        val rangeText =
            CrashReporter.formatValue(18.0) + '~' +
                    CrashReporter.formatValue(630.0) + ' ' + getContext().getString(
                GlucoseUnit.values()[GlobalSettings.bsUnit].nameRes()
            )
        // Resolve the message with the app's selected locale
        val config = Configuration(ctx.resources.configuration)
        config.setLocale(locale)
        val localizedContext = ctx.createConfigurationContext(config)

        val rangeMessage = localizedContext.getString(R.string.input_valid_bs, rangeText)
        val windowManager = window!!.windowManager
        // The listener only clears the dismissed flag when it is set.
        val dismissListener = object : com.brinevo.pudding.PuddingHelper.OnDismissListener {
            override fun onDismiss() {
                if (dismissed) {
                    dismissed = false
                }
            }
        }
        // Any exception from building or showing the alert is printed and swallowed, so a failed
        // alert still leaves the corrected text in the field.
        try {
            Pudding.show(
                Pudding.Builder.create(
                    activity,
                    windowManager,
                    com.brinevo.pudding.AlertConfigurator(activity, dismissListener, rangeMessage)
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_condition_set)
        // Clears the flag for a sheet that was dismissed and is created again.
        dismissed = false
        // Outside touches do not cancel the sheet; the close icon and a successful save call
        // dismiss.
        setCanceledOnTouchOutside(false)
        /* init view start */
        val acbSave = findViewById<RoundTextView>(R.id.acb_save)
        val acivClose = findViewById<AppCompatImageView>(R.id.ac_iv_close)

        val etLowRight = findViewById<AppCompatEditText>(R.id.ac_et_low_right)

        val tvNormalLeft = findViewById<AppCompatTextView>(R.id.ac_tv_normal_left)
        val etNormalRight = findViewById<AppCompatEditText>(R.id.ac_et_normal_right)

        val tvPreLeft = findViewById<AppCompatTextView>(R.id.ac_tv_pre_left)
        val tvPreRight = findViewById<AppCompatTextView>(R.id.ac_tv_pre_right)

        val etDiabetesRight = findViewById<AppCompatEditText>(R.id.ac_et_diabetes_right)

        val tvCondition = findViewById<TextView>(R.id.ac_tv_condition)
        val tvUnit = findViewById<TextView>(R.id.ac_tv_unit)
        val tvReset = findViewById<AppCompatTextView>(R.id.ac_tv_reset)


        tvCondition?.text = getContext().getString(
            range.titleRes()
        )
        tvUnit?.text = getContext().getString(
            R.string.glucose_unit,
            getContext().getString(
                GlucoseUnit.values()[GlobalSettings.bsUnit].nameRes()
            )
        )
        // Current values are read from positions 0, 1 and 2 of range.valuesJson(); optDouble
        // yields NaN for a missing entry, which is then passed to formatValue.
        val array = JSONArray(range.valuesJson())


        // These vars are captured and reassigned by the field callbacks, the watchers and reset,
        // and they are the values each checkRange call sees.
        var maxValue = CrashReporter.formatValue(array.optDouble(0))
        var splitLeftValue = CrashReporter.formatValue(array.optDouble(1))
        var splitRightValue = CrashReporter.formatValue(array.optDouble(2))


        // Each editable value is mirrored in a label: the first into tvNormalLeft, the second into
        // tvPreLeft and the third into tvPreRight.
        etLowRight?.text = Editable.Factory.getInstance().newEditable(maxValue)
        tvNormalLeft?.text = maxValue
        etNormalRight?.text =
            Editable.Factory.getInstance().newEditable(splitLeftValue)

        tvPreLeft?.text = splitLeftValue
        tvPreRight?.text = splitRightValue
        etDiabetesRight?.text =
            Editable.Factory.getInstance().newEditable(splitRightValue)

        // The initial pass with type 0 tints all three fields and sets the save and reset state
        // before any user edit.
        checkRange(
            maxValue,
            splitLeftValue,
            splitRightValue,
            range,
            0
        )
        // Each field gets its own type code, 1, 2 or 4, so a correction retints only that field
        // while save and reset state are recomputed from all three values.
        bindField(
            etLowRight,
            maxValue,
            window
        ) {
            maxValue = it

            tvNormalLeft?.text = maxValue

            checkRange(
                maxValue,
                splitLeftValue,
                splitRightValue,
                range,
                1
            )
        }
        bindField(
            etNormalRight,
            splitLeftValue,
            window
        ) {
            splitLeftValue = it
            tvPreLeft?.text = splitLeftValue

            checkRange(
                maxValue,
                splitLeftValue,
                splitRightValue,
                range,
                2
            )
        }
        bindField(
            etDiabetesRight,
            splitRightValue,
            window
        ) {
            splitRightValue = it
            tvPreRight?.text = splitRightValue

            checkRange(
                maxValue,
                splitLeftValue,
                splitRightValue,
                range,
                4
            )
        }

        // The watchers update state only while their field has focus, so setText on an unfocused
        // field, such as a correction after focus loss, skips this path and relies on its caller
        // to run checkRange.
        etLowRight?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (etLowRight.hasFocus()) {
                    // Takes the raw text, possibly empty or partial, so checkRange sees
                    // in-progress input that reads as 0.0 until it parses.
                    maxValue = s?.toString() ?: ""
                    tvNormalLeft?.text = maxValue

                    checkRange(
                        maxValue,
                        splitLeftValue,
                        splitRightValue,
                        range,
                        1
                    )
                }

            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        etNormalRight?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (etNormalRight.hasFocus()) {
                    splitLeftValue = s?.toString() ?: ""
                    tvPreLeft?.text = splitLeftValue


                    checkRange(
                        maxValue,
                        splitLeftValue,
                        splitRightValue,
                        range,
                        2
                    )
                }

            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        etDiabetesRight?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (etDiabetesRight.hasFocus()) {
                    splitRightValue = s?.toString() ?: ""
                    tvPreRight?.text = splitRightValue


                    checkRange(
                        maxValue,
                        splitLeftValue,
                        splitRightValue,
                        range,
                        4
                    )
                }

            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // Reset restores the three values from range.defaultValuesJson() and reruns checkRange
        // with type 0, which hides the reset link again because the values now equal the defaults.
        tvReset?.setDebouncedClickListenerWithInterval(
            intervalValue = 600
        ) {
            val defaults = JSONArray(range.defaultValuesJson())

            maxValue = CrashReporter.formatValue(defaults.optDouble(0))


            splitLeftValue = CrashReporter.formatValue(defaults.optDouble(1))


            splitRightValue = CrashReporter.formatValue(defaults.optDouble(2))


            etLowRight?.text = Editable.Factory.getInstance().newEditable(maxValue)
            tvNormalLeft?.text = maxValue
            etNormalRight?.text =
                Editable.Factory.getInstance().newEditable(splitLeftValue)

            tvPreLeft?.text = splitLeftValue
            tvPreRight?.text = splitRightValue
            etDiabetesRight?.text =
                Editable.Factory.getInstance().newEditable(splitRightValue)


            checkRange(
                maxValue,
                splitLeftValue,
                splitRightValue,
                range,
                0
            )
        }
        // Save reads the edit fields directly instead of the captured vars, so it uses the current
        // text even where a watcher skipped an update.
        acbSave?.setDebouncedClickListenerWithInterval(
            intervalValue = 600
        ) {

            val newMax = etLowRight?.text?.toString()
            val newSplitLeft = etNormalRight?.text?.toString()
            val newSplitRight = etDiabetesRight?.text?.toString()


            // With type 3, checkRange returns false only when the values are in strict ascending
            // order and the first passes the AppUtils2.k comparison; only then are the values
            // saved, onSave called and the sheet dismissed.
            if (!checkRange(newMax, newSplitLeft, newSplitRight, range, 3)) {
                range.saveValues(newMax, newSplitLeft, newSplitRight)


                onSave()
                dismiss()
            } else {
                // When the check fails, the labels are resynced to the field text so they match
                // what is typed, and the sheet stays open.
                tvNormalLeft?.text = newMax
                tvPreLeft?.text = newSplitLeft


                tvPreRight?.text = newSplitRight
            }

        }
        // The close icon dismisses without calling saveValues or onSave, so edits in the fields
        // are not stored.
        acivClose?.setDebouncedClickListenerWithInterval(
            intervalValue = 600
        ) {
            dismiss()
        }
        /* init view end */
    }

}
