/*
 * Click handler for the send button. It marks the shared flag true, passes the text typed in the
 * EditText to AppState.sendFeedback with the activity as context, and then closes the dialog.
 */
package app.feedback;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import state.AppState;

public final class FeedbackSendListener implements View.OnClickListener {
    public final Boolean[] results;
    public final Context context;
    public final EditText input;
    public final AlertDialog dialog;

    public FeedbackSendListener(Boolean[] results, Activity activity, EditText input, AlertDialog dialog) {
        this.results = results;
        this.context = activity;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The flag is set before dismiss(), so it is already true when the dismiss listener runs.
        results[0] = Boolean.TRUE;
        String string = AppState.feedbackTag;
        // Empty input is passed on unchanged, since no length check happens here.
        String message = input.getText().toString();
        AppState.sendFeedback(context, message);
        dialog.dismiss();
    }

}
