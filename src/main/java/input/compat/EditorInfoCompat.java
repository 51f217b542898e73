/*
 * Sets an editor's initial surrounding text, treating the given text as starting at offset zero.
 */
package input.compat;

import android.view.inputmethod.EditorInfo;

public final class EditorInfoCompat {
    public static void setInitialSurroundingText(EditorInfo editorInfo, CharSequence charSequence) {
        editorInfo.setInitialSurroundingSubText(charSequence, 0);
    }
}
