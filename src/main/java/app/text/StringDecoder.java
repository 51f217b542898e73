package app.text;

/** The string decoder under the name SyncRecord calls it by (see app.util.AppUtils2). */
public class StringDecoder extends app.util.AppUtils2 {}
