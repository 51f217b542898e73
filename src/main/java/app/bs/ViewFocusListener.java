/*
 * Listens for focus changes in one of two modes chosen by a kind code. Kind 0 works on an
 * AddBsRecordActivity and finishes its input, in the globally selected glucose unit, when focus is
 * lost. Any other kind works on an UnderLineEditTextContainer and passes every focus change on to
 * the listeners held in that container's list. The stored callback is cast to the concrete type
 * for its kind, so the callback and the kind must agree or a ClassCastException follows.
 */
package app.bs;

import android.view.KeyEvent;
import android.view.View;

import com.android.module.bs.ui.AddBsRecordActivity;

import app.data.GlobalSettings;
import heartrate.heartratemonitor.heartrateapp.heartratetracker.view.UnderLineEditTextContainer;
import app.settings.GlucoseUnit;
import app.util.AppUtils2;
import kotlin.jvm.internal.Intrinsics;

public final class ViewFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final KeyEvent.Callback callback;

    public ViewFocusListener(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0: {
                AddBsRecordActivity activity = (AddBsRecordActivity) this.callback;
                AddBsRecordActivity.Companion companion = AddBsRecordActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, AppUtils2.decodeString("", ""));
                // Only losing focus finishes the input. Gaining focus is ignored in this mode.
                if (!hasFocus) {
                    activity.onInputFinished(activity, GlucoseUnit.values()[GlobalSettings.INSTANCE.getBsUnit()]);
                }
                return;
            }
            default: {
                UnderLineEditTextContainer container = (UnderLineEditTextContainer) this.callback;
                int index = UnderLineEditTextContainer.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(container, AppUtils2.decodeString("", ""));
                // forward the focus change to every registered listener
                for (View.OnFocusChangeListener listener : container.focusChangeListeners) {
                    // Listeners are called in the container's list order, each receiving the
                    // original view and focus flag.
                    listener.onFocusChange(view, hasFocus);
                }
                return;
            }
        }
    }
}
