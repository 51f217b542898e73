package app.util;

import java.util.Calendar;

/**
 * Stand-in for the string decoder whose hidden strings the code keeps as decode("", "") calls: it hands back the text
 * it is given and decodes nothing.
 */
public class AppUtils2 {
    /** The application context, set at the app's start. */
    public static android.content.Context context;

    /** Whether a signed-in user's id is cached; the app's start clears it. */
    public static boolean cachedUserId;

    /** The text of an asset, or null where it can't be read. */
    public static String readAssetText(android.content.res.AssetManager assets, String path) {
        try (java.io.InputStream in = assets.open(path)) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    public static String decode(String text, String key) {
        return text;
    }

    public static String text(String text, String key) {
        return text;
    }

    public static String k(String text, String key) {
        return text;
    }

    public static String message(String text, String key) {
        return text;
    }

    public static String getText(String text, String key) {
        return text;
    }

    public static String getString(String text, String key) {
        return text;
    }

    public static String decodeString(String text, String key) {
        return text;
    }

    public static String appString(String text, String key) {
        return text;
    }

    /** The first millisecond of the day of [time]. */
    public static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The day of [time], as its first millisecond. */
    public static long normalizeDay(long time) {
        return startOfDay(time);
    }

    /** The day a time falls in, as its start: records of one day share a key. */
    public static long timeKey(long time) {
        return startOfDay(time);
    }

    /** The last millisecond of the day of [time]. */
    public static long endOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startOfDay(time));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    /** Notes column converter of the record DAOs: the list as a JSON array text. */
    public static String listToJson(java.util.List<String> list) {
        return new org.json.JSONArray(list).toString();
    }

    /** Notes column converter of the record DAOs: the JSON array text back as a list (empty for no or bad text). */
    public static java.util.List<String> jsonToList(String text) {
        java.util.List<String> list = new java.util.ArrayList<>();
        if (text == null || text.isEmpty()) return list;
        try {
            org.json.JSONArray array = new org.json.JSONArray(text);
            for (int index = 0; index < array.length(); index++) list.add(array.getString(index));
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** A time for log text, as yyyy-MM-dd HH:mm:ss. */
    public static String formatTime(long time) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date(time));
    }

    /** Sets [calendar] to the time [timeMillis]. */
    public static void setTimeMillis(Calendar calendar, long timeMillis) {
        calendar.setTimeInMillis(timeMillis);
    }

    /** Moves [calendar] to the first millisecond of its year. */
    public static void toStartOfYear(Calendar calendar) {
        calendar.set(calendar.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /** Moves [calendar] to the last millisecond of its year. */
    public static void toEndOfYear(Calendar calendar) {
        calendar.set(calendar.get(Calendar.YEAR), Calendar.DECEMBER, 31, 23, 59, 59);
        calendar.set(Calendar.MILLISECOND, 999);
    }

    /** The calendar year of a time in ms. */
    public static int yearOf(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar.get(Calendar.YEAR);
    }

    /** Starts the activity [cls]; each kotlin.Pair of [extras] with a String key goes in as an extra. */
    public static void startActivity(android.content.Context context, Class<?> cls, Object... extras) {
        android.content.Intent intent = new android.content.Intent(context, cls);
        for (Object extra : extras) {
            if (extra instanceof kotlin.Pair && ((kotlin.Pair<?, ?>) extra).getFirst() instanceof String) {
                kotlin.Pair<?, ?> pair = (kotlin.Pair<?, ?>) extra;
                Object value = pair.getSecond();
                String key = (String) pair.getFirst();
                if (value instanceof Integer) intent.putExtra(key, (Integer) value);
                else if (value instanceof Long) intent.putExtra(key, (Long) value);
                else if (value instanceof Boolean) intent.putExtra(key, (Boolean) value);
                else if (value != null) intent.putExtra(key, value.toString());
            }
        }
        context.startActivity(intent);
    }

    /** Like decode: hands back the text it is given. */
    public static String format(String text, String key) {
        return text;
    }

    /**
     * The wave path of [points]: a smooth curve through their values (a WavePoint's x plus its offset y), one unit
     * apart from x = 0, each value measured upwards from y = 0 (in sample units).
     */
    public static void buildPath(java.util.List<?> points, android.graphics.Path path) {
        path.reset();
        float previousX = 0f;
        float previousY = 0f;
        for (int index = 0; index < points.size(); index++) {
            Object point = points.get(index);
            float value = point instanceof lk.WavePoint ? ((lk.WavePoint) point).getX() + ((lk.WavePoint) point).getY()
                    : ((Number) point).floatValue();
            float x = index;
            float y = -value;
            if (index == 0) {
                path.moveTo(x, y);
            } else {
                float middleX = (previousX + x) / 2f;
                path.cubicTo(middleX, previousY, middleX, y, x, y);
            }
            previousX = x;
            previousY = y;
        }
    }

    // The ad units the debug ad screen offers per placement (labels shown, ids saved, which are on) and the chosen
    // ids; the ad mediation that fills them is not in the app, so the lists are empty.
    public static String[] splashAdLabels = {};
    public static String[] splashAdIds = {};
    public static boolean[] splashAdChecked = {};
    public static String[] readAdLabels = {};
    public static String[] readAdIds = {};
    public static boolean[] readAdChecked = {};
    public static String[] backupAdLabels = {};
    public static String[] backupAdIds = {};
    public static boolean[] backupAdChecked = {};
    public static String[] detailBannerAdLabels = {};
    public static String[] detailBannerAdIds = {};
    public static boolean[] detailBannerAdChecked = {};
    public static String[] videoAdLabels = {};
    public static String[] videoAdIds = {};
    public static boolean[] videoAdChecked = {};
    public static String[] videoFullAdLabels = {};
    public static String[] videoFullAdIds = {};
    public static boolean[] videoFullAdChecked = {};
    public static String[] splashAdNames = splashAdLabels;
    public static String[] readAdNames = readAdLabels;
    public static String[] backupAdNames = backupAdLabels;
    public static String[] videoAdNames = videoAdLabels;
    public static String[] videoFullAdNames = videoFullAdLabels;
    public static String[] bannerAdNames = detailBannerAdLabels;
    public static boolean[] bannerAdChecked = detailBannerAdChecked;
    public static String splashAdConfig = "";
    public static String readAdConfig = "";
    public static String backupAdConfig = "";
    public static String bannerAdConfig = "";
    public static String videoAdConfig = "";
    public static String videoFullAdConfig = "";

    /** The Me tab's "rate us" row is hidden once the user has rated. */
    public static boolean shouldHideRateUs() {
        return app.data.AppSettings.INSTANCE.getHasRate();
    }

    public static boolean isRtl() {
        return rtl.RtlUtils.isRtl();
    }

    /** The Me tab's start hook; nothing needs doing here. */
    public static void addSpace(android.content.Context context) {
    }

    /** The activity can still show something (MeFragment's name for isActivityValid). */
    public static boolean isAvailable(android.app.Activity activity) {
        return ActivityExtKt.isActivityValid(activity);
    }

    /** The Firebase sign-in of the backup account. */
    public static com.google.firebase.auth.FirebaseAuth getFirebaseAuth() {
        return com.google.firebase.auth.FirebaseAuth.getInstance();
    }

    /** Whether a backup account is signed in. */
    public static boolean isLoggedIn() {
        return getFirebaseAuth().getCurrentUser() != null;
    }

    /** There is backup data in the cloud only for a signed-in account. */
    public static boolean isRemoteDataAllowed() {
        return isLoggedIn();
    }

    /** Where the backup zip is kept in the cloud storage. */
    public static String backupPath() {
        return "backup/user_data.zip";
    }

    /** The folder [name] under the app's files (made when missing). */
    public static java.io.File createDir(android.content.Context context, String name) {
        java.io.File dir = new java.io.File(context.getFilesDir(), name);
        dir.mkdirs();
        return dir;
    }

    /** The file [name] under the app's files. */
    public static java.io.File createFile(android.content.Context context, String name) {
        return new java.io.File(context.getFilesDir(), name);
    }

    /** The folder the downloaded backup is unpacked into. */
    public static java.io.File getUserDataDownloadDir(android.content.Context context) {
        return createDir(context, "user_data_download");
    }

    /** The backup's file under [key]. */
    public static java.io.File getDataFile(android.content.Context context, String key) {
        return new java.io.File(getUserDataDownloadDir(context), key);
    }

    /** The merged file under [key], which the sync zips and uploads. */
    public static java.io.File getTempFile(android.content.Context context, String key) {
        return new java.io.File(createDir(context, "merged_data_files"), key);
    }

    /** A synced health value (weight, height) of the health store health.HealthStoreHelper, with the time it was
     * written (0 when never), which the store keeps under the key plus "__udt". */
    public static kotlin.Pair<Float, Long> compPreference(float defaultValue, String key) {
        health.HealthStoreHelper store = health.HealthStoreHelper.INSTANCE;
        return new kotlin.Pair<>(store.readFloatData(key, defaultValue), store.readLongData(key + "__udt", 0L));
    }

    /** Stores a synced health value in the health store with its own time. */
    public static void saveCompPreference(String key, kotlin.Pair<Float, Long> value) {
        health.HealthStoreHelper store = health.HealthStoreHelper.INSTANCE;
        store.saveSyncFloatData(key, value.getFirst(), false);
        store.saveLongData(false, key + "__udt", value.getSecond());
    }

    /** [time] as a date in [pattern] (the export's date column and file name). */
    public static String formatDate(String pattern, long time) {
        return new java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault()).format(new java.util.Date(time));
    }

    public static String formatTimestamp(String pattern, long time) {
        return formatDate(pattern, time);
    }

    /** [time] as the export's time column. */
    public static String formatClock(long time) {
        return formatTime(time);
    }
}
