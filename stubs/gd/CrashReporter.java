// Stand-in for the ads mediation SDK's ad-order helpers that R8 merged into gd.CrashReporter (not served): the ad
// id as given (v), a preset order entry kept when the server order names it (d), and no knowledge-card ad units
// (parseKnowledgeOrder; the tree's dead copy of it is app.helpers.CommonUtils.parseOrderList).
package gd;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;

public final class CrashReporter {
    public static String v(String adUnitId) {
        return adUnitId;
    }

    public static void d(String serverOrder, String presetEntry, JSONArray mergedOrder) {
        if (serverOrder != null && presetEntry != null && serverOrder.contains(presetEntry)) {
            mergedOrder.put(presetEntry);
        }
    }

    public static void parseKnowledgeOrder(Context context, ArrayList units, String serverOrder) {
    }
}
