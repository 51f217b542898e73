/*
 * Builds the BMI category bands for a given age and gender from a JSON asset, turning each row's
 * range strings into colored, labeled BmiRangeItem entries. loadBmiRanges first checks an
 * in-memory cache keyed by age bucket. On a miss it reads one of three asset files, copies the
 * matching row into a fresh BMIConfigInfo, then splits each range string with parseRange to build
 * the list. The result goes into the shared cache, so later calls with the same key skip reading
 * and parsing.
 */
package bmi

import app.data.AppSettings
import app.util2.DecimalFormatter
import app.model.BmiRangeItem
import app.text.parseRange
import app.util.AppUtils
import app.util.decodeString
import app.util2.isSpecialRegion
import com.android.module.bmi.model.BMIConfigInfo
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import org.json.JSONArray

object BmiRangeLoader
{
    private val adultAssetPath = "".decodeString("")
    private val defaultAssetPath =
        "".decodeString("")
    private val alternateAssetPath =
        "".decodeString("")
    // Shared by all callers and created lazily on the first load; every user aged 21 or more maps
    // to one key, whatever the gender.
    var cache: HashMap<String, Pair<BMIConfigInfo, List<BmiRangeItem>>>? = null

    fun loadBmiRanges(age: Int, gender: Int): Pair<BMIConfigInfo, List<BmiRangeItem>>
    {
        var userAge = age
        // An age of 0 falls back to AppSettings.age, which then drives the cache key, the asset
        // choice and row matching.
        if (userAge == 0) userAge = AppSettings.age
        val cacheKey = when
        {
            userAge >= 21 -> "".decodeString("")
            // Under 21, gender 1 and all other genders get different key prefixes, each followed
            // by the age, so two 15-year-olds of different genders are cached separately.
            gender == 1 -> "${"".decodeString("")}$userAge"
            else -> "${"".decodeString("")}$userAge"
        }
        // A hit returns the same Pair instance stored earlier.
        cache?.get(cacheKey)?.let { return it }
        val assetFile = when
        {
            userAge >= 21 -> adultAssetPath
            gender == 1 -> alternateAssetPath
            else -> defaultAssetPath
        }
        val fileContent = AppUtils.appContext.assets.open(assetFile).bufferedReader().use { it.readText() }
        val configInfo = BMIConfigInfo()
        val jsonArray = JSONArray(fileContent)
        (0 until jsonArray.length()).forEach { index ->
            val rangeObject = jsonArray.getJSONObject(index)
            val parsedAge = rangeObject.getInt("".decodeString(""))
            // Under 21, only the row whose age equals the user's is applied. For adults no row is
            // skipped, so each row overwrites the previous one and the last row's values remain.
            // If no row matches a child's age, configInfo keeps its constructor values.
            if (userAge < 21 && parsedAge != userAge) return@forEach
            configInfo.age = parsedAge
            configInfo.underweight = rangeObject.getString("".decodeString(""))
            configInfo.normal = rangeObject.getString("".decodeString(""))
            configInfo.overweight = rangeObject.getString("".decodeString(""))
            configInfo.obeseClassI = rangeObject.getString("".decodeString(""))
            configInfo.bmiRange = rangeObject.getString("".decodeString(""))
            // Optional fields: a missing one is skipped
            rangeObject.runCatching { configInfo.obeseClassII = getString("".decodeString("")) }
            rangeObject.runCatching { configInfo.obeseClassIII = getString(
                "".decodeString("")
            ) }
            rangeObject.runCatching { configInfo.severelyUnderweight = getString(
                "".decodeString("")
            ) }
            rangeObject.runCatching { configInfo.verySeverelyUnderweight = getString(
                "".decodeString("")
            ) }
        }
        // Ensures the map exists, so the non-null assertion when storing the result cannot fail.
        if (cache == null) cache = HashMap()
        // Bands are added in ascending order: eight entries when isAdult is true, four otherwise.
        val indicators = mutableListOf<BmiRangeItem>()
        if (configInfo.isAdult)
        {
            // The label is '<' plus the upper bound raised by 0.1 and passed through
            // DecimalFormatter. An upper bound of 15.9 gives 16.0 before formatting. A prefix is
            // added only when isSpecialRegion is true.
            val (min, max) = configInfo.verySeverelyUnderweight.parseRange()
            indicators.add(
                BmiRangeItem(
                    AppUtils.appContext.resources.getColor(R.color.very_severely_under_weight_color),
                    min.toFloat(),
                    max.toFloat(),
                    AppUtils.appContext.getString(R.string.bmi_very_severely_underweight),
                    "${if (isSpecialRegion()) "".decodeString("") else ""}<${DecimalFormatter(1, max.toFloat() + 0.1f)()}"
                )
            )
        }
        if (configInfo.isAdult)
        {
            val (min, max) = configInfo.severelyUnderweight.parseRange()
            indicators.add(
                BmiRangeItem(
                    AppUtils.appContext.resources.getColor(R.color.severely_under_weight_color),
                    min.toFloat(),
                    max.toFloat(),
                    AppUtils.appContext.getString(R.string.bmi_severely_underweight),
                    "${if (isSpecialRegion()) "".decodeString("") else ""}${configInfo.severelyUnderweight}"
                )
            )
        }
        val (underMin, underMax) = configInfo.underweight.parseRange()
        indicators.add(
            BmiRangeItem(
                AppUtils.appContext.resources.getColor(R.color.under_weight_color),
                underMin.toFloat(),
                underMax.toFloat(),
                AppUtils.appContext.getString(R.string.bmi_underweight),
                if (configInfo.isAdult) configInfo.underweight else "<${DecimalFormatter(1, underMax.toDouble() + 0.1)()}"
            )
        )
        val (normalMin, normalMax) = configInfo.normal.parseRange()
        indicators.add(
            BmiRangeItem(
                AppUtils.appContext.resources.getColor(R.color.normal_weight_color),
                normalMin.toFloat(),
                normalMax.toFloat(),
                AppUtils.appContext.getString(R.string.normal_leg),
                configInfo.normal
            )
        )
        val (overMin, overMax) = configInfo.overweight.parseRange()
        indicators.add(
            BmiRangeItem(
                AppUtils.appContext.resources.getColor(R.color.over_weight_color),
                overMin.toFloat(),
                overMax.toFloat(),
                AppUtils.appContext.getString(R.string.bmi_overweight),
                configInfo.overweight
            )
        )
        // For non-adults only the lower bound is shown, as float text, so a lower bound of 30
        // reads 30.0.
        val (obeseMin, obeseMax) = configInfo.obeseClassI.parseRange()
        indicators.add(
            BmiRangeItem(
                AppUtils.appContext.resources.getColor(R.color.obese_class1_weight_color),
                obeseMin.toFloat(),
                obeseMax.toFloat(),
                AppUtils.appContext.getString(R.string.bmi_range_obese_class1),
                if (configInfo.isAdult) configInfo.obeseClassI else "${obeseMin.toFloat()}"
            )
        )
        if (configInfo.isAdult)
        {
            configInfo.obeseClassII.parseRange().let { (min, max) ->
                indicators.add(
                    BmiRangeItem(
                        AppUtils.appContext.resources.getColor(R.color.obese_class2_weight_color),
                        min.toFloat(),
                        max.toFloat(),
                        AppUtils.appContext.getString(R.string.bmi_range_obese_class2),
                        configInfo.obeseClassII
                    )
                )
            }
            // Class III is labeled by its lower bound alone, while class II shows its full range
            // string.
            configInfo.obeseClassIII.parseRange().let { (min, max) ->
                indicators.add(
                    BmiRangeItem(
                        AppUtils.appContext.resources.getColor(R.color.obese_class3_weight_color),
                        min.toFloat(),
                        max.toFloat(),
                        AppUtils.appContext.getString(R.string.bmi_range_obese_class3),
                        "${min.toFloat()}"
                    )
                )
            }
        }
        val result = Pair(configInfo, indicators)
        // Stored under the key computed before the file was read, so the next call in the same age
        // bucket returns from the cache.
        cache!![cacheKey] = result
        return result
    }
}
