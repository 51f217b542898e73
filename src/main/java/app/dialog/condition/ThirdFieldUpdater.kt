/*
 * Receives a new value string, formats it (null or non-numeric text becomes 0.0), stores it in
 * valueHolder and shows it in textView. checkRange then gets firstHolder, secondHolder and the new
 * value in the third position.
 */
package app.dialog.condition

import androidx.appcompat.widget.AppCompatTextView

import app.common.CrashReporter

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ThirdFieldUpdater(
    val valueHolder: Ref.ObjectRef<String>,
    val textView: AppCompatTextView?,
    val renderer: ConditionSetDialog,
    val firstHolder: Ref.ObjectRef<String>,
    val secondHolder: Ref.ObjectRef<String>
) : Lambda<Unit>(1), (String?) -> Unit {
    override fun invoke(rawValue: String?) {
        val value = rawValue?.toDoubleOrNull() ?: 0.0
        val formattedValue = CrashReporter.formatValue(value)
        valueHolder.element = formattedValue
        textView?.text = formattedValue

        renderer.checkRange(
            firstHolder.element,
            secondHolder.element,
            valueHolder.element,
            renderer.range,
            0
        )
    }
}
