/*
 * Loads the three stored values from the range's JSON array into the three holders, then copies
 * them into the edit fields and labels and checks them once with checkRange.
 */
package app.dialog.condition

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView

import app.common.CrashReporter

import org.json.JSONArray

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ValuesLoader(
    val renderer: ConditionSetDialog,
    val firstHolder: Ref.ObjectRef<String>,
    val secondHolder: Ref.ObjectRef<String>,
    val thirdHolder: Ref.ObjectRef<String>,
    val firstInput: AppCompatEditText?,
    val firstLabel: AppCompatTextView?,
    val secondInput: AppCompatEditText?,
    val secondLabel: AppCompatTextView?,
    val thirdLabel: AppCompatTextView?,
    val thirdInput: AppCompatEditText?
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // optDouble gives NaN for a missing or non-numeric position, so an array such as [18.5,
        // 25] leaves the third holder as formatValue(NaN).
        val json = JSONArray(renderer.range.valuesJson())
        firstHolder.element = CrashReporter.formatValue(json.optDouble(0))
        secondHolder.element = CrashReporter.formatValue(json.optDouble(1))
        thirdHolder.element = CrashReporter.formatValue(json.optDouble(2))
        // The fields are set only after all three holders are filled, so any text watcher that
        // fires here already sees the loaded holder values.
        firstInput?.setText(firstHolder.element)
        firstLabel?.text = firstHolder.element
        secondInput?.setText(secondHolder.element)
        secondLabel?.text = secondHolder.element
        thirdLabel?.text = thirdHolder.element
        thirdInput?.setText(thirdHolder.element)

        renderer.checkRange(
            firstHolder.element,
            secondHolder.element,
            thirdHolder.element,
            renderer.range,
            0
        )
    }
}
