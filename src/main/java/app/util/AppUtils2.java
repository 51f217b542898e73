package app.util;

/**
 * Stand-in for the string decoder whose hidden strings the code keeps as decode("", "") calls: it hands back the text
 * it is given and decodes nothing.
 */
public class AppUtils2 {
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
}
