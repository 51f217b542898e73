/*
 * A single listener dispatches clicks for several unrelated screens, choosing the behaviour by the
 * int code stored at construction and casting the stored target to the type that code expects.
 * Codes 0 to 6 have their own cases, and any other value finishes a TermsOfUseActivity. The cases
 * close a note dialog with its items, move a tab layout's pager to page 1, step the second picker
 * down, forward to ad listeners, and finish a debug activity. A code paired with the wrong target
 * type fails with ClassCastException.
 */
package app.bp.ui;

import android.view.View;

import app.databinding.SettingsBinding;

import app.ui.AppConstants;

import app.util.AppUtils2;

import com.android.module.framework.view.TrackerTabLayout;
import com.android.module.framework.view.picker.NumberPickerView;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.DebugActivity;
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.TermsOfUseActivity;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;

public final class MultiClickListener2 implements View.OnClickListener {
    public final /* synthetic */ int action;
    public final /* synthetic */ Object target;

    public /* synthetic */ MultiClickListener2(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        // z is never reassigned, so case 0 always reports false to onResult.
        boolean z = false;
        Object obj = this.target;
        String str = "";
        switch (i) {
            case 0:
                EditNoteDialog editNoteDialog = (EditNoteDialog) obj;
                Intrinsics.checkNotNullParameter(editNoteDialog, str);
                // The callback gets the adapter's current item list before the dialog is
                // dismissed.
                editNoteDialog.onResult.invoke(Boolean.valueOf(z), editNoteDialog.adapter.items);
                editNoteDialog.dismiss();
                return;
            case 1:
                TrackerTabLayout trackerTabLayout = (TrackerTabLayout) obj;
                int i2 = TrackerTabLayout.FIRST_TAB;
                Intrinsics.checkNotNullParameter(trackerTabLayout, str);
                ViewPager viewPager = trackerTabLayout.viewPager;
                // viewPager is a late-initialised property; clicking before it is set throws
                // UninitializedPropertyAccessException, and the following throw is never reached.
                if (viewPager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                    throw null;
                }
                viewPager.C = false;
                viewPager.v(1, 0, true, false);
                return;
            case 2:
                SettingsBinding settingsBinding = (SettingsBinding) obj;
                int i3 = AppConstants.CLASS_INIT;
                Intrinsics.checkNotNullParameter(settingsBinding, "$this_with");
                NumberPickerView numberPickerView = settingsBinding.secondPicker;
                // Mirrors the upward step on the first picker: it scrolls only while value minus
                // one is still at or above the minimum, e.g. value 0 with min 0 leaves the picker
                // unchanged.
                if (numberPickerView.getValue() - 1 >= numberPickerView.getMinValue()) {
                    numberPickerView.smoothScrollToValue(numberPickerView.getValue(), numberPickerView.getValue() - 1, true);
                    return;
                }
                return;
            case 3:
                com.my.target.y_2.a_2 adListener = ((com.my.target.c_2) obj).B;
                // Cases 3 and 5 make the same listener call on different holder types; an unset
                // listener makes the click a no-op.
                if (adListener != null) {
                    adListener.c();
                }
                return;
            case 4:
                ((com.my.target.r_2) obj).a.a();
                return;
            case 5:
                com.my.target.y_2.a_2 adListener2 = ((com.my.target.z_2) obj).I;
                if (adListener2 != null) {
                    adListener2.c();
                }
                return;
            case 6:
                DebugActivity debugActivity = (DebugActivity) obj;
                int i5 = DebugActivity.CLASS_INIT;
                Intrinsics.checkNotNullParameter(debugActivity, AppUtils2.decode("", ""));
                debugActivity.finish();
                return;
            default:
                TermsOfUseActivity termsOfUseActivity = (TermsOfUseActivity) obj;
                int i6 = TermsOfUseActivity.CLASS_INIT;
                Intrinsics.checkNotNullParameter(termsOfUseActivity, AppUtils2.decode("", ""));
                termsOfUseActivity.finish();
                return;
        }
    }
}
