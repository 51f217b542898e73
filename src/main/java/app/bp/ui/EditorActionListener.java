/*
 * Lets the keyboard submit the note dialog: a Done action or an Enter key press triggers the
 * dialog's save button as if it were tapped.
 */
package app.bp.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final NoteDialog owner;

    public EditorActionListener(NoteDialog noteDialog) {
        owner = noteDialog;
    }

    @Override
    public boolean onEditorAction(TextView textView, int n, KeyEvent keyEvent) {
        // keyEvent may be null for IME actions; any other action returns false so default handling
        // goes on, while true marks the event consumed.
        if (n != EditorInfo.IME_ACTION_DONE && !(keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            return false;
        }
        owner.getBinding().acTvSave.callOnClick();
        return true;
    }
}
