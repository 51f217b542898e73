/*
 * Forwards a dialog's dismiss event to DebugDialogHolder.dismiss, so the holder runs its own
 * dismissal whenever the dialog it listens to closes.
 */
package app.me;

import android.content.DialogInterface;

import measuredialog.DebugDialogHolder;

public final class DebugDismissListener implements DialogInterface.OnDismissListener {

    public final DebugDialogHolder debugDialogHolder;


    public DebugDismissListener(DebugDialogHolder debugDialogHolder) {
        this.debugDialogHolder = debugDialogHolder;
    }


    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.debugDialogHolder.dismiss();
    }
}
