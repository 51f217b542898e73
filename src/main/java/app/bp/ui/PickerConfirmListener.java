/*
 * Confirms the number picker dialog: closes it, reads the picker's current value and hands it to
 * the dialog's onConfirm callback.
 */
package app.bp.ui;

import android.view.View;

import com.android.module.framework.view.picker.TrackerNumberPickerView;

public final class PickerConfirmListener implements View.OnClickListener {
    public final NumberPickerDialog dialog;
    public final TrackerNumberPickerView picker;

    public PickerConfirmListener(NumberPickerDialog numberPickerDialog, TrackerNumberPickerView trackerNumberPickerView) {
        dialog = numberPickerDialog;
        picker = trackerNumberPickerView;
    }

    @Override
    public void onClick(View it) {
        NumberPickerDialog pickerDialog = dialog;
        TrackerNumberPickerView valuePicker = picker;
        pickerDialog.dismiss();
        // onConfirm gets the value the picker held when the button was clicked.
        Integer value = valuePicker.getValue();
        pickerDialog.onConfirm.invoke(value);
    }
}
