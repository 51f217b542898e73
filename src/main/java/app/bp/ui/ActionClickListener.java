package app.bp.ui;

import android.view.View;

import com.android.module.framework.view.picker.NumberPickerView;

import app.databinding.SettingsBinding;

import app.ui.AppConstants;

import app.util.AppUtils2;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.result.ResultActivity;

import nk.l_2;

import yk.a_2;

import zk.i_2;

public final class ActionClickListener implements View.OnClickListener {
    public final /* synthetic */ int action;
    public final /* synthetic */ Object target;

    public /* synthetic */ ActionClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            case 0:
                CommonDialog commonDialog = (CommonDialog) obj;
                i_2.g(commonDialog, "");
                commonDialog.dismiss();
                a_2<l_2> action = commonDialog.positiveAction;
                if (action != null) {
                    action.a();
                    return;
                }
                return;
            case 1:
                SettingsBinding settingsBinding = (SettingsBinding) obj;
                int i2 = AppConstants.CLASS_INIT;
                i_2.g(settingsBinding, "$this_with");
                NumberPickerView numberPickerView = settingsBinding.firstPicker;
                if (numberPickerView.getValue() + 1 <= numberPickerView.getMaxValue()) {
                    numberPickerView.smoothScrollToValue(numberPickerView.getValue(), numberPickerView.getValue() + 1, true);
                    return;
                }
                return;
            default:
                ResultActivity resultActivity = (ResultActivity) obj;
                ResultActivity.Companion companion = ResultActivity.Companion;
                i_2.g(resultActivity, AppUtils2.decode("", ""));
                resultActivity.close(false, false);
                return;
        }
    }
}
