/*
 * Runs when the feedback dialog is dismissed. It reads slot 0 of the flag array shared with the
 * dialog's button listeners.
 */
package app.feedback;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final Boolean[] results;

    public DismissListener(Boolean[] results) {
        this.results = results;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        results[0].booleanValue();
    }

}
