/*
 * One listener class serves three unrelated clicks, choosing what to do from the int code stored
 * at construction and casting the stored target to the type that code expects. Code 0 dismisses a
 * CommonDialog and then runs its positive action, code 1 steps the first settings picker up by
 * one, and any other code closes a ResultActivity. A code paired with a target of the wrong type
 * fails with ClassCastException at click time.
 */
package app.bp.ui;

import android.view.View;

import com.android.module.framework.view.picker.NumberPickerView;

import app.databinding.SettingsBinding;

import app.util.AppUtils2;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.result.ResultActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Only 0 and 1 have their own cases; every other value falls through to the ResultActivity
     * branch.
     */
    public final /* synthetic */ int action;
    public final /* synthetic */ Object target;

    public /* synthetic */ ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            case 0:
                CommonDialog commonDialog = (CommonDialog) obj;
                Intrinsics.checkNotNullParameter(commonDialog, "");
                // Dismissal comes first, so the positive action runs after the dialog is gone; a
                // null action leaves the click as a plain dismissal.
                commonDialog.dismiss();
                Function0<Unit> action = commonDialog.getPositiveAction();
                if (action != null) {
                    action.invoke();
                    return;
                }
                return;
            case 1:
                SettingsBinding settingsBinding = (SettingsBinding) obj;
                Intrinsics.checkNotNullParameter(settingsBinding, "$this_with");
                NumberPickerView numberPickerView = settingsBinding.firstPicker;
                // Scrolls only while the next value stays within the maximum; e.g. value 9 with
                // max 9 fails the check and the click does nothing.
                if (numberPickerView.getValue() + 1 <= numberPickerView.getMaxValue()) {
                    numberPickerView.smoothScrollToValue(numberPickerView.getValue(), numberPickerView.getValue() + 1, true);
                    return;
                }
                return;
            default:
                ResultActivity resultActivity = (ResultActivity) obj;
                ResultActivity.Companion companion = ResultActivity.Companion;
                Intrinsics.checkNotNullParameter(resultActivity, AppUtils2.decode("", ""));
                resultActivity.close(false, false);
                return;
        }
    }
}
