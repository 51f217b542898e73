/*
 * Converts a JSON array of age groups, each holding a nested array of bpm objects, into AgeGroup
 * objects that carry their BpmEntry lists in input order. Every key comes from AppUtils2.k and is
 * read with optInt, so a missing number reads as 0. parseChartData never touches ageItems or
 * bpmItems.
 */
package app.export

import app.model.AgeGroup
import app.model.BpmEntry
import app.util.AppUtils2
import org.json.JSONArray
import java.util.ArrayList

object ChartDataParser {
    @JvmField
    var ageItems: ArrayList<Any>? = null

    @JvmField
    var bpmItems: ArrayList<Any>? = null

    @JvmField
    val lookupString: String = AppUtils2.k("", "")
    
    @JvmStatic
    fun parseChartData(array: JSONArray): ArrayList<AgeGroup> {
        AppUtils2.k("", "")
        val ageGroups = ArrayList<AgeGroup>()
        val length = array.length()
        for (i in 0 until length) {
            // optJSONObject and optJSONArray give null for a missing or non-object element, and
            // the result is dereferenced directly. So each element must be an object holding the
            // nested array, or the loop throws.
            val ageJson = array.optJSONObject(i)
            val bpmArray = ageJson.optJSONArray(AppUtils2.k("", ""))
            val bpmItems = ArrayList<BpmEntry>()
            val bpmLength = bpmArray.length()
            for (j in 0 until bpmLength) {
                val item = bpmArray.optJSONObject(j)
                bpmItems.add(
                    BpmEntry(
                        item.optInt(AppUtils2.k("", "")),
                        item.optInt(AppUtils2.k("", "")),
                        item.optInt(AppUtils2.k("", ""))
                    )
                )
            }
            // Each group takes two integers from the outer object plus the bpm list built just
            // above.
            ageGroups.add(AgeGroup(ageJson.optInt(AppUtils2.k("", "")), ageJson.optInt(AppUtils2.k("", "")), bpmItems))
        }
        return ageGroups
    }
}
