/*
 * Handles a dialog's dismissal in one of two ways, chosen by a kind code fixed at construction.
 * Kind 0 treats the held activity as an AddBsRecordActivity and only checks that it is non-null.
 * Every other kind finishes the held activity when the dialog closes.
 */
package app.bs;

import android.app.Activity;
import android.content.DialogInterface;

import com.android.module.bs.ui.AddBsRecordActivity;

import app.util.AppUtils2;

public final class ActivityDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Activity activity;

    public ActivityDismissListener(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Kind 0 casts the held activity to AddBsRecordActivity, so pairing kind 0 with any other
        // activity throws ClassCastException on dismiss.
        switch (this.kind) {
            case 0:
                AddBsRecordActivity addBsRecordActivity = (AddBsRecordActivity) this.activity;
                AddBsRecordActivity.Companion companion = AddBsRecordActivity.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(addBsRecordActivity, AppUtils2.decodeString("", ""));
                return;
            default:
                Activity activity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, AppUtils2.decodeString("", ""));
                activity.finish();
                return;
        }
    }
}
