package app.util;

import java.util.Calendar;

/**
 * Stand-in for the string decoder whose hidden strings the code keeps as decode("", "") calls: it hands back the text
 * it is given and decodes nothing.
 */
public class AppUtils2 {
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

    /** The last millisecond of the day of [time]. */
    public static long endOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startOfDay(time));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }
}
