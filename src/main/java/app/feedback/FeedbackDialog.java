/*
 * Builds the feedback dialog from the dialog_feedback layout with the PopUpDialog style and
 * returns it without showing it. The send and cancel labels are upper-cased in the app's current
 * locale. Both button listeners and the dismiss listener get the same one-slot Boolean array, so a
 * button click can record that the dialog closed through a button.
 */
package app.feedback;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R;

import locale.AppLocales;

public final class FeedbackDialog {
    public static AlertDialog createDialog(Activity activity) {
        try {
            AlertDialog dialog = new AlertDialog.Builder(activity, R.style.PopUpDialog).create();
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_feedback, null);
            EditText editText = (EditText) view.findViewById(R.id.edit_text);
            TextView sendButton = (TextView) view.findViewById(R.id.rate_3_send);
            TextView cancelButton = (TextView) view.findViewById(R.id.rate_3_cancle);
            // A one-element array gives the listeners a single flag they can all change. It starts
            // false, and only the button listeners set it to true.
            Boolean[] resultFlag = new Boolean[]{Boolean.FALSE};
            sendButton.setText(activity.getString(R.string.send_review).toUpperCase(AppLocales.getCurrentLocale()));
            cancelButton.setText(activity.getString(R.string.cancel).toUpperCase(AppLocales.getCurrentLocale()));
            sendButton.setOnClickListener(new FeedbackSendListener(resultFlag, activity, editText, dialog));
            cancelButton.setOnClickListener(new CancelClickListener(resultFlag, dialog));
            dialog.setOnDismissListener(new DismissListener(resultFlag));
            dialog.setView(view);
            return dialog;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
