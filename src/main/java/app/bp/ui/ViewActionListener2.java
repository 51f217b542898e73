/*
 * A shared click listener serves three targets, picked by the action code and held as a
 * KeyEvent.Callback that each case casts to the type it expects. Code 0 asks, through a new
 * CommonDialog, whether the filter dialog's filters should be removed. Code 1 toggles a checkable
 * text view, and any other code finishes a debug ad activity.
 */
package app.bp.ui;

import android.view.KeyEvent;
import android.view.View;

import app.util.AppUtils2;

import com.android.module.framework.weight.weekview.CheckableTextView;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R;
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.DebugAdActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ViewActionListener2 implements View.OnClickListener {
    public final /* synthetic */ int action;
    public final /* synthetic */ KeyEvent.Callback target;

    public /* synthetic */ ViewActionListener2(KeyEvent.Callback callback, int action) {
        this.action = action;
        this.target = callback;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        KeyEvent.Callback callback = this.target;
        switch (i) {
            case 0:
                FilterDialog filterDialog = (FilterDialog) callback;
                Intrinsics.checkNotNullParameter(filterDialog, "");
                // Nothing is reset by this click itself; removal depends on the confirmation
                // dialog, which is given a ResetFilterAction bound to this filter dialog.
                new CommonDialog(filterDialog.getActivity(), R.string.do_you_want_to_remove_filters, null, null, R.string.action_ok, R.string.cancel, new FilterDialog.ResetFilterAction(filterDialog), null).show();
                return;
            case 1:
                CheckableTextView checkableTextView = (CheckableTextView) callback;
                Intrinsics.checkNotNullParameter(checkableTextView, "");
                checkableTextView.toggle();
                return;
            default:
                DebugAdActivity debugAdActivity = (DebugAdActivity) callback;
                Intrinsics.checkNotNullParameter(debugAdActivity, AppUtils2.decode("", ""));
                debugAdActivity.finish();
                return;
        }
    }
}
