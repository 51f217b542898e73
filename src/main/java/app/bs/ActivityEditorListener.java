/*
 * Handles keyboard actions for an AddBsRecordActivity field. On Done or Enter it finishes the
 * input in the glucose unit picked by the settings' unit index and consumes the event. Every other
 * action is left unhandled.
 */
package app.bs;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.android.module.bs.ui.AddBsRecordActivity;

import app.data.GlobalSettings;
import app.settings.GlucoseUnit;
import app.util.AppUtils2;

public final class ActivityEditorListener implements TextView.OnEditorActionListener {
    public final AddBsRecordActivity activity;

    public ActivityEditorListener(AddBsRecordActivity addBsRecordActivity) {
        this.activity = addBsRecordActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        AddBsRecordActivity.Companion companion = AddBsRecordActivity.Companion;
        String name = AppUtils2.decodeString("OmgPc0Aw", "dmpUuYdl");
        AddBsRecordActivity activity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, name);
        boolean handled = true;
        // A null keyEvent is possible for soft keyboard actions, so the IME action code alone can
        // trigger completion.
        if (i != EditorInfo.IME_ACTION_DONE && !(keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            handled = false;
        } else {
            // The value from getUnitIndex selects a GlucoseUnit by position, so an out-of-range
            // index throws ArrayIndexOutOfBoundsException.
            activity.onInputFinished(activity, GlucoseUnit.values()[GlobalSettings.INSTANCE.getUnitIndex()]);
        }
        return handled;
    }
}
