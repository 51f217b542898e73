package state;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R;

/**
 * Where feedback goes: a mail to the app's feedback address, with the app's tag in the subject.
 */
public final class AppState {
    public static String email = "feedback@apps.example";
    public static String feedbackTag = "Heart Rate Monitor";
    public static boolean crashHandled;

    /** Opens a mail app with the typed text; an empty text is refused with a toast. */
    public static boolean sendFeedback(Context context, String message) {
        if (message == null || TextUtils.isEmpty(message.trim())) {
            Toast.makeText(context, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, feedbackTag + " " + context.getString(R.string.feedback));
        intent.putExtra(Intent.EXTRA_TEXT, message);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, email, Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /** From the tamper screen: a mail telling what was found. */
    public static void handleCrash(Activity activity, String message) {
        sendFeedback(activity, message);
    }
}
