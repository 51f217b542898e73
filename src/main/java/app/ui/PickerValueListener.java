/*
 * Forwards a picker's new value into owner.selection.value and then calls owner.refresh, so the
 * refresh already sees the new value; the old value is ignored.
 */
package app.ui;

import com.android.module.framework.view.picker.NumberPickerView;

public final class PickerValueListener implements NumberPickerView.OnValueChangeListener {
    public final AppConstants owner;

    public PickerValueListener(AppConstants appConstants) {
        this.owner = appConstants;
    }

    @Override
    public final void onValueChange(NumberPickerView numberPickerView, int oldValue, int i) {
        this.owner.selection.value = i;
        this.owner.refresh();
    }
}
