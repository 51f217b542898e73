// Stand-in for the ads mediation SDK's cached preset ad order that R8 merged into app.util.ExportHelper (not
// served): none is cached.
package app.util;

public final class ExportHelper {
    public static String cachedUserId;
}
