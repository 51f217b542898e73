/*
 * After each edit, turns the field's text into a rounded, formatted value, stores it in
 * valueHolder and calls checkRange with firstHolder, secondHolder and the new value last. Only the
 * holder changes, never the field, so the watcher does not trigger itself again.
 */
package app.dialog.condition

import android.text.Editable
import android.text.TextWatcher

import androidx.appcompat.widget.AppCompatEditText

import app.common.CrashReporter
import app.util.StringDecoder

import kotlin.jvm.internal.Ref

class TertiaryValueWatcher(
    val editText: AppCompatEditText,
    val valueHolder: Ref.ObjectRef<String>,
    val renderer: ConditionSetDialog,
    val firstHolder: Ref.ObjectRef<String>,
    val secondHolder: Ref.ObjectRef<String>

) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
    override fun afterTextChanged(editable: Editable?) {
        if (!editText.text.isNullOrEmpty()) {
            val inputText = editText.text?.toString()
            if (inputText != null && inputText != StringDecoder.decode("", "")) {
                // Non-numeric text such as a lone "-" or "." returns early and leaves the holder
                // unchanged; the rounded value is turned to text and parsed again before
                // formatting.
                val rounded = CrashReporter.roundValue(inputText.toDoubleOrNull() ?: return).toString()
                val parsedValue = rounded.toDoubleOrNull() ?: 0.0
                val formattedValue = CrashReporter.formatValue(parsedValue)

                valueHolder.element = formattedValue

                renderer.checkRange(
                    firstHolder.element,
                    secondHolder.element,
                    formattedValue,
                    renderer.range,
                    0
                )
            }
        }
    }
}
