/*
 * Builds and shows an app-update alert whose theme follows isDarkTheme and whose title falls back
 * to a string resource when empty. Choosing update stores versionCode under update_version and
 * opens url, first limited to the com.android.vending package, then with any handler, and records
 * choice 0. Choosing later records choice 1. Any exception while building or showing the dialog is
 * sent to CrashReporter.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import crash.CrashReporter;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R;

import prefs.PrefsHelper;

/**
 * 更新Dialog相关代码
 *
 */
public final class UpdateDialogHelper {

    // 更新对话框
    public static void showUpdateDialog(final Context context, final String url, String title,
                                        final String content, final int versionCode, boolean isDarkTheme) {
        final int themeResId = isDarkTheme ? R.style.Ad_UpdateDialog_Dark : R.style.Ad_UpdateDialog_Light;
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context, themeResId);
            if (TextUtils.isEmpty(title)) {
                dialog.setTitle(R.string.ad_tip);
            } else {
                dialog.setTitle(title);
            }
            dialog.setMessage(content);
            DialogInterface.OnClickListener updateListener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    PrefsHelper.getPreferences(context).edit().putInt("update_version", versionCode).apply();
                    try {
                        // If no activity in that package accepts the intent, startActivity throws
                        // and the catch retries without the package.
                        Intent i = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        // NEW_TASK lets the intent start from a context that is not an activity.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setPackage("com.android.vending");
                        context.startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Intent i = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }
                    // This runs after either launch path, but it is skipped if the fallback start
                    // also throws.
                    PrefsHelper.saveUpdateChoice(context, 0);
                }
            };
            dialog.setPositiveButton(R.string.ad_update, updateListener);
            DialogInterface.OnClickListener laterListener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    PrefsHelper.saveUpdateChoice(context, 1);
                    dialog.dismiss();
                }
            };
            dialog.setNegativeButton(R.string.ad_later, laterListener);
            Dialog dialogObj = dialog.create();
            // Outside taps do not close the dialog, while back still cancels it without recording
            // any choice.
            dialogObj.setCanceledOnTouchOutside(false);
            dialogObj.show();
        } catch (Exception exception) {
            CrashReporter.getInstance().getClass();
            CrashReporter.report(exception);
        }
    }
}
