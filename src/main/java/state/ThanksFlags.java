package state;

/** Set when the user leaves to share the app; the Me tab thanks them on return. */
public final class ThanksFlags {
    public static boolean shareDone;
}
