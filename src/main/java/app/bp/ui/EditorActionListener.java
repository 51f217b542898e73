package app.bp.ui;

import android.view.KeyEvent;
import android.widget.TextView;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final NoteDialog owner;

    public EditorActionListener(NoteDialog noteDialog) {
        owner = noteDialog;
    }

    @Override
    public boolean onEditorAction(TextView textView, int n, KeyEvent keyEvent) {
        NoteDialog dialog = owner;
        if (n != 6 && !(keyEvent != null && keyEvent.getKeyCode() == 66)) {
            return false;
        }
        dialog.getBinding().acTvSave.callOnClick();
        return true;
    }
}
