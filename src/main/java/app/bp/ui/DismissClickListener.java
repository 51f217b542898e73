/*
 * Confirms the age dialog: closes it, advances the guide age view when one was supplied, then runs
 * the dialog's onSave callback.
 */
package app.bp.ui;

import android.view.View;

import com.android.module.framework.dialog.GuideAgeView;

public final class DismissClickListener implements View.OnClickListener {
    public final ChooseAgeDialog owner;
    public final GuideAgeView dialog;

    public DismissClickListener(ChooseAgeDialog chooseAgeDialog, GuideAgeView guideAgeView) {
        owner = chooseAgeDialog;
        dialog = guideAgeView;
    }

    @Override
    public void onClick(View it) {
        ChooseAgeDialog ageDialog = owner;
        ageDialog.dismiss();
        // A null guide view is allowed, and onSave still runs.
        if (dialog != null) {

            dialog.next();

        }
        ageDialog.onSave.run();
    }
}
