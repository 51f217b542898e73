/*
 * Reacts to picker value changes in one of two ways chosen by kind: kind 0 saves the new age from
 * the guide age view, and any other kind feeds the value into an AppConstants state and refreshes
 * it.
 */
package app.bp.ui;

import android.view.KeyEvent;

import app.data.AppSettings;
import app.ui.AppConstants;
import com.android.module.framework.dialog.GuideAgeView;
import com.android.module.framework.view.picker.NumberPickerView;

public final class PickerChangeListener implements NumberPickerView.OnValueChangeListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public PickerChangeListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldV, int newV) {
        KeyEvent.Callback target = this.target;
        switch (this.kind) {
            case 0:
            {
                GuideAgeView ageView = (GuideAgeView) target;
                // While the view's skipSave flag is set the picker moves without writing the age
                // to settings.
                if (!ageView.skipSave) {
                    AppSettings.instance.setAge(newV);
                }
            }
            break;
            default:
            {
                AppConstants dialog = (AppConstants) target;
                // The state value is assigned before refresh() so the refresh sees the new number.
                dialog.state.value = newV;
                dialog.refresh();
            }
            break;
        }
    }
}
