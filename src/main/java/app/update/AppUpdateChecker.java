/*
 * Runs the app's update check from an activity. checkUpdate saves the config values to preferences
 * and starts DownloadService when the stored post interval has passed or the version code has
 * changed. Then, if the stored deferral count is 0 or 6, it reads saved update-info JSON and may
 * show an update dialog. isVoiceMuted reads a mute flag from preferences and caches it in a static
 * field. The static fields keep their state across calls for the life of the process.
 */
package app.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import app.lp.common.core.service.DownloadService;

import crash.CrashReporter;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R;

import org.json.JSONObject;

import prefs.PrefsHelper;
import ads.PromptDialog;

import ui.dialog.UpdateDialogHelper;

public final class AppUpdateChecker {
    public static boolean isChecking;
    public static boolean isDebug;
    public static int versionCode;
    public static PromptDialog dialog;
    /**
     * The value -1 means not yet loaded. isVoiceMuted then stores 1 for muted or 0 otherwise, and
     * reads preferences only while the value is -1.
     */
    public static int voiceMuteState = -1;

    public static void checkUpdate(Activity activity, UpdateConfig config) {
        Context context = activity.getApplicationContext();
        isChecking = false;
        versionCode = config.versionCode;
        String url = config.serverUrl;
        // serverUrl must not be null. An empty string keeps whatever server_url was stored before.
        if (!url.equals("")) {
            PrefsHelper.getPrefs(context).edit().putString("server_url", url).apply();
        }
        PrefsHelper.getPrefs(context).edit().putInt("request_version", 2).apply();
        // Storing null removes the extends_request_data entry from the preferences.
        PrefsHelper.getPrefs(context).edit().putString("extends_request_data", null).apply();
        boolean versionChanged = false;
        try
        {
            // The default is 0, so a first run with a non-zero versionCode counts as a version
            // change. Any error is printed and leaves versionChanged false.
            int num1 = PrefsHelper.getPrefs(context).getInt("app_version_code", 0);
            int num2 = AppUpdateChecker.versionCode;
            if (num1 != num2) {
                PrefsHelper.getPrefs(context).edit().putInt("app_version_code", num2).apply();
                versionChanged = true;
            }
        }
        catch (Throwable error)
        {
            error.printStackTrace();
        }

        try {
            long today = System.currentTimeMillis();
            long lastPostTime = PrefsHelper.getPrefs(context).getLong("last_post_time", 0L);

            // The interval is stored in days, with a default of 5. For example, 5 × 86400000 =
            // 432,000,000 ms. The long multiplier keeps the product from overflowing an int.
            long interval = PrefsHelper.getPrefs(context).getInt("update_interval", 5) * 86400000L;
            // The result is positive once the current time passes lastPostTime plus the interval.
            // With lastPostTime 0, meaning never posted, it is positive at once.
            long elapsedTime = today - (lastPostTime + interval);
            if (elapsedTime > 0L || versionChanged) {
                context.startService(new Intent(context, DownloadService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This check runs after the service may already have started. A build_time of 0 makes
        // every call throw.
        if (context.getResources().getInteger(R.integer.build_time) == 0) {
            throw new IllegalArgumentException("Please set build_time in app build.gradle.");
        }

        // Counts from 1 to 5 go up by one per call, so a count of 1 reaches 6 after five calls.
        // Counts of 0 and 6 run the update check without changing the count. Counts of 7 or more
        // stay as they are.
        int laterCount = PrefsHelper.getPrefs(activity).getInt("update_later_count", 0);
        if (laterCount != 0 && laterCount != 6){
            if (laterCount < 7)
                PrefsHelper.setUpdateLaterCount(activity, laterCount+1);
        }
        else if (laterCount == 0 || laterCount == 6 ) {
            // If no update info is stored, the string is empty and the dialog check is skipped.
            String updateInfo = PrefsHelper.getPrefs(activity).getString("updateinfoCode", "");
            boolean canUpdate = true;
            if(null!=updateInfo&&!updateInfo.equals("")){
                try {
                    JSONObject json = new JSONObject(updateInfo);
                    // Below API 30, the package named in the JSON is looked up. From API 30 on,
                    // canUpdate stays true.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        String packageName = json.getString("package");
                        PackageInfo packageInfo = null;
                        try {
                            // Any lookup failure, including a package that is not found, leaves
                            // packageInfo null.
                            packageInfo = activity.getPackageManager().getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                        } catch (Throwable e) {

                        }
                        // Only prompt when the package from the update info is not installed
                        boolean installed = packageInfo != null;
                        canUpdate = !installed;
                        if (!installed) {
                            Log.e("AppUtils", "No:" + packageName);
                        }
                    }

                    if (canUpdate) {
                        int new_ver = json.getInt("type");
                        // Only types 1 and 3 can show a dialog. For example, an update_ver of 12
                        // against a stored update_version of 10 shows the dialog, while 10 or
                        // lower does not.
                        if (new_ver ==1 || new_ver ==3) {
                            new_ver = json.getInt("update_ver");//升级版本
                            int xxver = PrefsHelper.getPrefs(activity).getInt("update_version",0);
                            if(new_ver>xxver){
                                // optString returns an empty string for a missing key instead of
                                // throwing.
                                String url1 = json.optString("url_market");
                                String info = json.optString("info");
                                String title = json.optString("title");
                                UpdateDialogHelper.showUpdateDialog(activity, url1, title,  info, new_ver, false);
                            }
                        }

                    }
                }catch (Throwable error)
                {
                    // Malformed JSON, or a missing package, type or update_ver key, throws above
                    // and is reported here instead of propagating.
                    CrashReporter.getInstance().report(error);
                }

            }
        }
    }

    public static boolean isVoiceMuted(Context context) {
        if (AppUpdateChecker.voiceMuteState == -1) {
            boolean muted = PrefsHelper.getPrefs(context).getBoolean("mute_voice", false);
            // The state is muted if mute_voice is true or if the isMuted value returned by
            // PrefsHelper.getInt is 1.
            AppUpdateChecker.voiceMuteState = muted || PrefsHelper.getInt(0, context, null, "isMuted") == 1 ? 1 : 0;
        }
        return AppUpdateChecker.voiceMuteState == 1;
    }

    /**
     * Input to checkUpdate. serverUrl must not be null, and versionCode is compared with the
     * stored app_version_code.
     */
    public static final class UpdateConfig {
        public String serverUrl;
        public int versionCode;
    }
}
