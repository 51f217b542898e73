/*
 * Routes clicks from six unrelated views through one listener class: the constructor stores a
 * target and an integer kind, and onClick casts the target to the type that kind expects and runs
 * one action on it. Kinds 0 to 4 are matched explicitly and any other kind is treated as a
 * Pudding. A kind paired with the wrong target type therefore fails with a ClassCastException only
 * when the view is clicked, not when the listener is built.
 */
package app.bp.ui;

import android.view.View;

import app.databinding.SettingsBinding;
import com.android.module.framework.view.TrackerTabLayout;
import com.android.module.framework.view.picker.NumberPickerView;
import com.my.target.i1_2;
import com.my.target.n1_2;
import com.my.target.x0_2;
import com.brinevo.pudding.Pudding;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View it) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
            {
                ((NoteDialog) target).handleCancel();
            }
                break;
            case 1:
            {
                EditNoteDialog dialog = (EditNoteDialog) target;
                dialog.dismiss();
            }
                break;
            case 2:
            {
                TrackerTabLayout layout = (TrackerTabLayout) target;
                layout.viewPager.setCurrentItem(TrackerTabLayout.FIRST_TAB);
            }
                break;
            case 3:
            {
                SettingsBinding binding = (SettingsBinding) target;
                   NumberPickerView npvFourthWidth = binding.npvFourthWidth;
                   // Steps the fourth-width picker up by one with an animated scroll from the old
                   // value, only while value + 1 stays within the maximum; at 9 of max 10 it
                   // scrolls to 10, at 10 it does nothing.
                   if(npvFourthWidth.getValue() + 1 <= npvFourthWidth.getMaxValue()) {
                       int mOldValue = npvFourthWidth.getValue();
                       npvFourthWidth.scrollToValue(mOldValue, npvFourthWidth.getValue() + 1, true);
                   }
            }
            break;
            case 4:
            {
                i1_2.a_2 listener = ((n1_2) target).x;
                // An unset listener leaves the click ignored; a set one is cast to x0_2.d_2 before
                // c() is called.
                if (listener != null) {
                    ((x0_2.d_2) listener).c();
                }
            }
                break;
            default:
            {
                Pudding pudding = (Pudding) target;
                // Passes false to dismiss, unlike the plain dismiss() calls of the dialog kinds.
                pudding.view.dismiss(false);
            }
                break;
        }
    }
}
