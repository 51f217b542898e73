/*
 * Singleton preference model that holds glucose-range thresholds, a seven-flag list, two Long
 * values, one Int value and a list of label strings. Each preference is a delegated property whose
 * key comes from StringDecoder.decode and whose default is built once, when the object is
 * initialized. Range defaults are three-number JSON arrays produced by the thresholds functions.
 * loadIds reads the stored label list and falls back to the localized defaultIds strings only when
 * nothing is stored.
 */
package app.settings

import app.util.AppUtils
import app.util.AppUtils2 as StringDecoder
import app.util2.getStringForLocale
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import java.util.Locale
import kotpref.KotStoreModel
import org.json.JSONArray
import org.json.JSONException
import prefs.IntPref
import prefs.LongPref

object SettingsStore : KotStoreModel() {

    val idsKey = StringDecoder.decode("", "")

    fun loadIds(): List<String> {
        val string = readData("", idsKey) as String
        // An empty stored value means no list was saved, so the defaults are returned instead of
        // parsed JSON.
        if (string.isEmpty()) {
            return defaultIds.map {
                // Resolves each resource id in defaultIds to text through the app context, keeping
                // the order of defaultIds.
                getStringForLocale(Locale(""), it, AppUtils.getAppContext())
            }
        }
        // Stored text that does not parse as a JSON array yields an empty list, not the defaults.
        return try {
            val jsonArray = JSONArray(string)
            buildList {
                for (i in 0 until jsonArray.length()) {
                    add(jsonArray.getString(i))
                }
            }
        } catch (e: JSONException) {
            emptyList()
        }
    }

    override val name: String
        get() {
            return StringDecoder.decode("", "")
        }

    // JSON array of seven flags
    var storedValue: String by stringPreference(
        StringDecoder.decode("", ""),
        defVal = JSONArray().put(false).put(false).put(true).put(true).put(false).put(false).put(false).toString(),
        true
    )

    private val notifyFlag: Long by LongPref(true, StringDecoder.decode("", ""), 0L)

    /**
     * The default is System.currentTimeMillis() evaluated once, when this delegate is created
     * during object initialization, not on each read.
     */
    private val lastCheckedAt: Long by LongPref(true, StringDecoder.decode("", ""), System.currentTimeMillis())

    private val ratingPrompt: Int by IntPref(StringDecoder.decode("", ""), 1, true)

    /**
     * Resource ids that loadIds resolves when no list is stored; their order here is the order of
     * the returned list.
     */
    val defaultIds = listOf(
        R.string.feel_well,
        R.string.bs_feel_uncomfortable,
        R.string.bs_after_oral_medication,
        R.string.bs_after_insulin,
        R.string.benefits_pregnancy_title,
        R.string.bs_healthy_diet,
        R.string.bs2_morning,
        R.string.bs_daytime,
        R.string.evening
    )

    /**
     * Each range preference stores a JSON array of three ascending numbers; this one defaults to
     * thresholdsFourth, which gives [72.0, 99.0, 126.0].
     */
    var fastingGlucoseRangeJson: String by stringPreference(
        StringDecoder.decode("", ""), defVal = thresholdsFourth(), true
    )

    /**
     * Defaults to thresholdsHigh, which gives [72.0, 140.0, 153.0].
     */
    var breakfastAfterRangeJson: String by stringPreference(
        StringDecoder.decode("", ""), defVal = thresholdsHigh(), true
    )

    /**
     * Defaults to thresholdsNarrow, which gives [72.0, 85.0, 126.0], a lower middle bound than the
     * other defaults.
     */
    var bedtimeGlucoseRangeJson: String by stringPreference(
        StringDecoder.decode("", ""), defVal = thresholdsNarrow(), true
    )

    var lunchAfterGlucoseRangeJson: String by stringPreference(
        StringDecoder.decode("", ""), defVal = thresholdsFifth(), true
    )

    var secondRangeJson: String by stringPreference(
        StringDecoder.decode("", ""), defVal = thresholdsSecond(), true
    )

    var midRangeJson: String by stringPreference(
        StringDecoder.decode("", ""), defVal = thresholdsMid(), true
    )

    var thirdRangeJson: String by stringPreference(
        StringDecoder.decode("", ""), defVal = thresholdsThird(), true
    )

    var defaultRangeJson: String by stringPreference(
        StringDecoder.decode("", ""), defVal = thresholdsDefault(), true
    )

    /**
     * Builds a three-element JSON array of doubles; Mid, Second, Third, Fourth and Fifth return
     * these same values.
     */
    fun thresholdsDefault(): String {
        return JSONArray().put(72.0).put(99.0).put(126.0).toString()
    }

    fun thresholdsHigh(): String {
        return JSONArray().put(72.0).put(140.0).put(153.0).toString()
    }

    fun thresholdsNarrow(): String {
        return JSONArray().put(72.0).put(85.0).put(126.0).toString()
    }

    fun thresholdsMid(): String {
        return JSONArray().put(72.0).put(99.0).put(126.0).toString()
    }

    fun thresholdsSecond(): String {
        return JSONArray().put(72.0).put(99.0).put(126.0).toString()
    }

    fun thresholdsThird(): String {
        return JSONArray().put(72.0).put(99.0).put(126.0).toString()
    }

    fun thresholdsFourth(): String {
        return JSONArray().put(72.0).put(99.0).put(126.0).toString()
    }

    fun thresholdsFifth(): String {
        return JSONArray().put(72.0).put(99.0).put(126.0).toString()
    }

}
