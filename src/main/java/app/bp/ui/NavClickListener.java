/*
 * Closes or leaves a screen, picking the action by kind: kinds 0 to 2 dismiss a number picker,
 * filter or date-time picker dialog, 3 finishes the permission guide activity, 4 sends the home
 * screen to the tracker tab, and any other kind runs back navigation on the policy activity. The
 * target must be an instance of the type its kind expects, otherwise the cast fails at click time.
 */
package app.bp.ui;

import android.app.Activity;
import android.view.View;

import tools.ViewBindingUtils;
import app.data.AppSettings;
import app.util.AppUtils2;
import com.android.module.framework.view.picker.DateTimePickerDialog;
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R;
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.GuidePermissionActivity;
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.me.MyPolicyActivity;
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.home.HomeFragment;

public final class NavClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public NavClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View it) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
            {
                NumberPickerDialog dialog = (NumberPickerDialog) target;
                dialog.dismiss();
            }
            break;
            case 1:
            {
                FilterDialog dialog = (FilterDialog) target;
                dialog.dismiss();
            }
            break;
            case 2:
            {
                DateTimePickerDialog dialog = (DateTimePickerDialog) target;
                dialog.dismiss();
            }
            break;
            case 3:
            {
                Activity activity = (GuidePermissionActivity) target;
                activity.finish();
            }
            break;
            case 4:
            {
                HomeFragment fragment = (HomeFragment) target;
                // Reports an event, stores 0 as the selected add type in the shared settings, and
                // only then asks the home view model to switch to the tracker navigation item.
                ViewBindingUtils.report(AppUtils2.decode("", ""), AppUtils2.decode("", ""), new String[0], "&");
                AppSettings.INSTANCE.setSelectAddType(0);
                fragment.getViewModel().changeTab(R.id.navigation_tracker);
            }
            break;
            default:
            {
                MyPolicyActivity activity = (MyPolicyActivity) target;
                activity.onBackPressed();
            }
            break;
        }
    }
}
