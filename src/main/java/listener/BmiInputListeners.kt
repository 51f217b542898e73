package listener

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.android.module.bmi.view.BMIInputDataView

// Listeners BMIInputDataView sets on its unit labels and fields.

/** Tap on the weight label: switch kg / lb. */
class WeightLayerClick(private val view: BMIInputDataView) : (View) -> Unit {
    override fun invoke(v: View) = BMIInputDataView.toggleWeightUnit(view)
}

/** Tap on the height label: switch cm / ft-in. */
class HeightLayerClick(private val view: BMIInputDataView) : (View) -> Unit {
    override fun invoke(v: View) = BMIInputDataView.toggleHeightUnit(view)
}

/** Weight field lost focus: correct the value, then report the new BMI. */
class WeightFocusListener(private val view: BMIInputDataView, private val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) return
        view.validateWeight()
        view.notifyBmiChanged()
    }
}

/** A height field lost focus (and focus did not move to the other ft/in field): correct it, report the BMI. */
open class HeightFocusListener(private val view: BMIInputDataView) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus || view.binding.etHeightFt.isFocused || view.binding.etHeightIn.isFocused) return
        view.validateHeight()
        view.notifyBmiChanged()
    }
}

class HeightCmFocusListener(view: BMIInputDataView) : HeightFocusListener(view)
class HeightFtFocusListener(view: BMIInputDataView) : HeightFocusListener(view)
class HeightInFocusListener(view: BMIInputDataView) : HeightFocusListener(view)

/** Weight typed by the user: it is no longer the default; report the BMI. */
class WeightTextWatcher(private val view: BMIInputDataView) : AfterTextChanged() {
    override fun afterTextChanged(s: Editable?) {
        if (view.weightTextFromUser) {
            view.useDefaultWeight = false
            view.notifyBmiChanged()
        }
        view.weightTextFromUser = true
    }
}

class HeightCmTextWatcher(private val view: BMIInputDataView) : AfterTextChanged() {
    override fun afterTextChanged(s: Editable?) {
        if (view.heightTextFromUser) {
            view.useDefaultHeight = false
            view.notifyBmiChanged()
        }
        view.heightTextFromUser = true
    }
}

class HeightFtTextWatcher(private val view: BMIInputDataView) : AfterTextChanged() {
    override fun afterTextChanged(s: Editable?) {
        if (view.heightTextFromUser) {
            view.useDefaultHeight = false
            view.notifyBmiChanged()
        }
        view.heightTextFromUser = true
    }
}

class HeightInTextWatcher(private val view: BMIInputDataView) : AfterTextChanged() {
    override fun afterTextChanged(s: Editable?) {
        if (view.heightSubTextFromUser) {
            view.useDefaultHeight = false
            view.notifyBmiChanged()
        }
        view.heightSubTextFromUser = true
    }
}

abstract class AfterTextChanged : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
