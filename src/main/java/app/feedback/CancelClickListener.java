/*
 * Click handler for the cancel button of the feedback dialog. It sets the flag in slot 0 to true
 * and closes the dialog.
 */
package app.feedback;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class CancelClickListener implements View.OnClickListener {
    public final Boolean[] results;
    public final AlertDialog dialog;

    public CancelClickListener(Boolean[] results, AlertDialog dialog) {
        this.results = results;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The send button and the dismiss listener share this same array.
        results[0] = Boolean.TRUE;
        dialog.dismiss();
    }

}
