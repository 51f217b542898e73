package app.bmi.history;

import android.content.DialogInterface;

import com.android.module.bmi.ui.AddBmiDataActivity;

public final class EmptyDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Only reads the companion; nothing else happens on dismiss.
        AddBmiDataActivity.Launcher companion = AddBmiDataActivity.launcher;
    }
}
