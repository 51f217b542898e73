/*
 * Handles a dialog's dismissal for one of two screens, selected by a kind code. Kind 0 expects an
 * AddBsRecordActivity and does nothing beyond a non-null check. Any other kind expects an
 * EntranceCrashHandleActivity and finishes it once the dialog closes.
 */
package app.bs;

import android.app.Activity;
import android.content.DialogInterface;

import com.android.module.bs.ui.AddBsRecordActivity;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.EntranceCrashHandleActivity;
import app.util.AppUtils2;

public final class CrashHandleDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final androidx.appcompat.app.AppCompatActivity ref;

    public CrashHandleDismissListener(androidx.appcompat.app.AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.ref = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The held activity is cast according to kind. If the activity does not match its kind,
        // for example a kind of 1 with an AddBsRecordActivity, dismissal throws
        // ClassCastException.
        switch (this.kind) {
            case 0: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((AddBsRecordActivity) this.ref, AppUtils2.decodeString("", ""));
                AddBsRecordActivity.Companion companion = AddBsRecordActivity.Companion;
                return;
            }
            default: {
                Activity entranceCrashHandleActivity = (EntranceCrashHandleActivity) this.ref;
                // The value read into index is not used afterwards.
                int index = EntranceCrashHandleActivity.DEFAULT_EXCEPTION_SHOWING_RESULT;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(entranceCrashHandleActivity, "");
                entranceCrashHandleActivity.finish();
                return;
            }
        }
    }
}
