/*
 * Runs one of two click actions chosen by kind: 0 saves the note dialog, and any other kind steps
 * the third-width picker in the settings binding down by one.
 */
package app.bp.ui;

import android.view.View;

import app.databinding.SettingsBinding;
import com.android.module.framework.view.picker.NumberPickerView;

public final class ViewActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewActionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View it) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
            {
                ((NoteDialog) target).handleSave();
            }
            break;
            default:
            {
                   SettingsBinding binding = (SettingsBinding) target;
                   NumberPickerView npvThirdWidth = binding.npvThirdWidth;
                   // Decrements only while value - 1 stays at or above the minimum, scrolling with
                   // animation from the old value; with min 1 and value 2 it moves to 1, at 1 it
                   // stays put.
                   if(npvThirdWidth.getValue() - 1 >= npvThirdWidth.getMinValue()) {
                       int mOldValue = npvThirdWidth.getValue();
                       npvThirdWidth.scrollToValue(mOldValue, npvThirdWidth.getValue() - 1, true);
                   }
            }
            break;
        }
    }
}
