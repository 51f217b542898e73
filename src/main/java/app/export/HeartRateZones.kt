/*
 * Holds heart-rate helpers: filtering records by up to three rule lists, splitting pulses into
 * four training zones from age and gender, mapping activity keys to string resources, and loading
 * workout ranges from a JSON asset. loadAssetRecords shares its parsed list through
 * AssetConfig.records, so the asset is read only while that cache is null.
 */
package app.export

import android.content.Context
import android.graphics.Color
import app.data.WorkoutRange
import model.FilterItem
import model.ZoneItem
import app.util.AppUtils2
import app.util.AppUtils as CommonUtils
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.HeartRateInfo
import org.json.JSONArray

object HeartRateZones {

    @JvmField
    var selectedIndex = -1

    /**
     * Keeps a record only if it passes every non-empty rule list. rules[0] matches measureState
     * against an item key. rules[1] needs an item with the same gender and age. rules[2] is read
     * only when more than two lists exist and needs notes containing an item key. Null records
     * give null, null rules return the input unchanged, and fewer than two lists throw
     * IndexOutOfBoundsException.
     */
    fun filterByRules(records: List<HeartRateInfo>?, rules: List<Pair<*, List<FilterItem>>>?): List<HeartRateInfo>? {
        if (records == null) return null
        if (rules == null) return records
        val result = ArrayList<HeartRateInfo>()
        for (bean in records) {
            var matched = true
            if (rules[0].second.isNotEmpty()) {
                matched = rules[0].second.find { bean.measureState == it.key } != null
            }
            if (!matched) {
                continue
            }

            if (rules[1].second.isNotEmpty()) {
                val matched1 = rules[1].second.find {
                    bean.gender == it.gender && bean.age == it.age
                } != null
                if (!matched1) {
                    continue
                }
            }

            if (rules.size > 2) {
                if (rules[2].second.isNotEmpty()) {
                    // Null notes count as no match.
                    matched = rules[2].second.find { (bean.notes?.contains(it.key)) ?: false } != null
                }
                if (!matched) {
                    continue
                }
            }

            result.add(bean)
        }
        return result
    }

    /**
     * Zone edges come from a maximum pulse: 220 minus age, or for genderIndex 1, 206 minus 0.88
     * times age. The targets are 60, 80 and 90 percent of it, passed through
     * CommonUtils.roundFloatToInt. Example: age 40 with genderIndex 0 gives 180, targets of about
     * 108, 144 and 162, and zones 40–107, 108–143, 144–161 and 162–220.
     */
    fun buildHeartRateZones(
        context: Context, age: Int, genderIndex: Int,
        pulse: Int
    ): ArrayList<ZoneItem> {
        val zones = ArrayList<ZoneItem>()
        var maxPulse = 220f
        var preHeight: Float = age.toFloat()
        if (genderIndex == 1) {
            preHeight *= 0.88f
            maxPulse = 193f + 13f
        }
        maxPulse -= preHeight
        val lowerTarget = CommonUtils.roundFloatToInt(maxPulse * 0.6f)
        val upperTarget = CommonUtils.roundFloatToInt(maxPulse * 0.8f)
        val extremeTarget = CommonUtils.roundFloatToInt(maxPulse * 0.9f)
        var zoneColor = Color.parseColor(AppUtils2.text("", ""))
        var zoneTitle = context.getString(R.string.warm_up)
        var colors = intArrayOf(zoneColor, zoneColor)
        var rangeMin = 40
        var rangeMax = lowerTarget - 1
        var zoneDesc: String = context.getString(
            R.string.less_than_xx_bpm,
            lowerTarget.toString()
        )
        // The last argument is true when pulse lies in this zone's inclusive range. While the
        // targets rise in order, the zones meet edge to edge, so a pulse from 40 to 220 marks
        // exactly one zone and a pulse outside that range marks none.
        var zoneItem = ZoneItem(
            zoneTitle,
            zoneColor,
            colors,
            rangeMin,
            rangeMax,
            zoneDesc,
            rangeMin <= pulse && pulse <= rangeMax
        )
        zones.add(zoneItem)
        zoneColor = Color.parseColor(AppUtils2.text("", ""))
        zoneTitle = context.getString(R.string.target_training)
        colors = intArrayOf(zoneColor, zoneColor)
        rangeMin = lowerTarget
        rangeMax = upperTarget - 1
        zoneDesc = context.getString(
            R.string.between_xx_and_xx_bpm,
            lowerTarget.toString(),
            rangeMax.toString()
        )
        zoneItem = ZoneItem(
            zoneTitle,
            zoneColor,
            colors,
            rangeMin,
            rangeMax,
            zoneDesc,
            rangeMin <= pulse && pulse <= rangeMax
        )
        zones.add(zoneItem)
        zoneColor = Color.parseColor(AppUtils2.text("", ""))
        zoneTitle = context.getString(R.string.height_intensity)
        colors = intArrayOf(zoneColor, zoneColor, zoneColor)
        rangeMin = upperTarget
        rangeMax = extremeTarget - 1
        zoneDesc = context.getString(
            R.string.between_xx_and_xx_bpm,
            upperTarget.toString(), rangeMax.toString()
        )
        zoneItem = ZoneItem(
            zoneTitle,
            zoneColor,
            colors,
            rangeMin,
            rangeMax,
            zoneDesc,
            rangeMin <= pulse && pulse <= rangeMax
        )
        zones.add(zoneItem)
        zoneColor = Color.parseColor(AppUtils2.text("", ""))
        zoneTitle = context.getString(R.string.extreme_workout)
        colors = intArrayOf(zoneColor, zoneColor)
        rangeMin = extremeTarget
        // The top zone always ends at a fixed 220, whatever the computed maximum.
        rangeMax = 220
        zoneDesc = context.getString(R.string.more_than_or_equal_xx_bpm, extremeTarget.toString())
        zoneItem = ZoneItem(
            zoneTitle,
            zoneColor,
            colors,
            rangeMin,
            rangeMax,
            zoneDesc,
            rangeMin <= pulse && pulse <= rangeMax
        )
        zones.add(zoneItem)
        return zones
    }

    /**
     * Compares actKey against each branch value in order and returns the string resource of the
     * first match; a null or unmatched key falls to the else branch.
     */
    fun getActivityNameRes(actKey: String?): Int {
        val actNameRes: Int
        when (actKey) {
            AppUtils2.text("", "") -> actNameRes = R.string.meditate
            AppUtils2.text("", "") -> actNameRes = R.string.jumping
            AppUtils2.text("", "") -> actNameRes = R.string.bp3_tag_get_up
            AppUtils2.text("", "") -> actNameRes = R.string.swimming
            // this key shares the name used for unknown keys
            AppUtils2.text("", "") -> actNameRes = R.string.resting
            AppUtils2.text("", "") -> actNameRes = R.string.walking_normal
            AppUtils2.text("", "") -> actNameRes = R.string.tag_stand
            AppUtils2.text("", "") -> actNameRes = R.string.running
            AppUtils2.text("", "") -> actNameRes = R.string.exercise
            AppUtils2.text("", "") -> actNameRes = R.string.bp3_tag_sit

            else -> actNameRes = R.string.resting
        }
        return actNameRes
    }

    fun loadAssetRecords(): ArrayList<WorkoutRange> {
        // A list already cached in AssetConfig.records is returned as is; otherwise the asset is
        // read, parsed and stored there.
        var records = AssetConfig.records
        if (records == null) {
            val content = CommonUtils.getAppContext().assets.open(AssetConfig.assetFile)
                .bufferedReader()
                .use { it.readText() }
            records = ArrayList()
            // A JSON error stops parsing but keeps the objects read so far. That partial list is
            // still cached, so later calls do not retry. A failure opening the asset is outside
            // the try and propagates.
            try {
                val jsonArray = JSONArray(content)
                for (i in 0 until jsonArray.length()) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    // Each JSON object supplies four integer fields, passed to WorkoutRange in
                    // this order.
                    records.add(
                        WorkoutRange(
                            jsonObject.getInt(AppUtils2.text("", "")),
                            jsonObject.getInt(AppUtils2.text("", "")),
                            jsonObject.getInt(AppUtils2.text("", "")),
                            jsonObject.getInt(AppUtils2.text("", ""))
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            AssetConfig.records = records
        }
        return records
    }
}
