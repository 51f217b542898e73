/*
 * Applies the 20-character cap on every edit by calling validateLength and ignoring its result;
 * only onTextChanged does any work.
 */
package app.bp.ui

import android.text.Editable
import android.text.TextWatcher

class NoteTextWatcher(private val dialog: NoteDialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        dialog.validateLength(s?.toString())
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
