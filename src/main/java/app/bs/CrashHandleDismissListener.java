package app.bs;

import android.app.Activity;
import android.content.DialogInterface;

import com.android.module.bs.ui.AddBsRecordActivity;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.EntranceCrashHandleActivity;
import app.util.AppUtils2;

public final class CrashHandleDismissListener implements DialogInterface.OnDismissListener {
    public final int Method;
    public final k.a_2 ref;

    public CrashHandleDismissListener(k.a_2 activity, int i) {
        this.Method = i;
        this.ref = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.Method) {
            case 0: {
                zk.i_2.g((AddBsRecordActivity) this.ref, AppUtils2.decodeString("", ""));
                AddBsRecordActivity.Companion companion = AddBsRecordActivity.Companion;
                return;
            }
            default: {
                Activity entranceCrashHandleActivity = (EntranceCrashHandleActivity) this.ref;
                int index = EntranceCrashHandleActivity.DEFAULT_INDEX;
                zk.i_2.g(entranceCrashHandleActivity, "");
                entranceCrashHandleActivity.finish();
                return;
            }
        }
    }
}
