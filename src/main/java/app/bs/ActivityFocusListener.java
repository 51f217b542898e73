/*
 * Finishes the input of an AddBsRecordActivity field when that field loses focus, using the
 * glucose unit stored in global settings. After that it marks the activity as edited. Gaining
 * focus does nothing.
 */
package app.bs;

import android.view.View;

import com.android.module.bs.ui.AddBsRecordActivity;

import app.data.GlobalSettings;
import app.settings.GlucoseUnit;
import app.util.AppUtils2;

public final class ActivityFocusListener implements View.OnFocusChangeListener {
    public final AddBsRecordActivity activity;

    public ActivityFocusListener(AddBsRecordActivity addBsRecordActivity) {
        this.activity = addBsRecordActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        AddBsRecordActivity.Companion companion = AddBsRecordActivity.Companion;
        String name = AppUtils2.decodeString("", "");
        AddBsRecordActivity activity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, name);
        if (!hasFocus) {
            activity.onInputFinished(activity, GlucoseUnit.values()[GlobalSettings.INSTANCE.getBsUnit()]);
            // hasEdited only ever moves from false to true here, so later focus losses leave it
            // set.
            if (!activity.hasEdited) {
                activity.hasEdited = true;
            }
        }
    }
}
