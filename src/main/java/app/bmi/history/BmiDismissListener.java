/*
 * Opens the add-BMI-data screen when a BmiDialog is dismissed. It ignores the DialogInterface it
 * is given and uses the dialog captured at construction to find the host activity.
 */
package app.bmi.history;

import android.app.Activity;
import android.content.DialogInterface;

import com.android.module.bmi.ui.AddBmiDataActivity;
import com.android.module.bmi.ui.BmiDialog;

public final class BmiDismissListener implements DialogInterface.OnDismissListener {
    public final BmiDialog dialog;

    public BmiDismissListener(BmiDialog dialog) { this.dialog = dialog; }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        int mode = BmiDialog.MODE;
        base.BaseFragment fragment = this.dialog;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, app.util.AppUtils2.decode("", ""));
        AddBmiDataActivity.Companion companion = AddBmiDataActivity.companion;
        // The host activity comes from the stored dialog, which is used here as a BaseFragment;
        // start then receives null as its second argument.
        Activity activity = fragment.getHostActivity();
        companion.getClass();
        AddBmiDataActivity.Companion.start(activity, null);
    }
}
