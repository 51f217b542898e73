/*
 * Handles a click on a CommonDialog by dismissing it first and then invoking its negative action,
 * which may be null, in which case the click only dismisses.
 */
package app.bp.ui;

import android.view.View;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class DismissClickListener2 implements View.OnClickListener {
    public final CommonDialog dialog;

    public DismissClickListener2(CommonDialog commonDialog) {
        this.dialog = commonDialog;
    }

    @Override
    public final void onClick(View view) {
        CommonDialog commonDialog = this.dialog;
        Intrinsics.checkNotNullParameter(commonDialog, "this$0");
        commonDialog.dismiss();
        Function0<Unit> action = commonDialog.negativeAction;
        if (action != null) {
            action.invoke();
        }
    }
}
