package app.coroutines

import android.content.Context
import android.content.SharedPreferences
import app.data.KnowledgeArticle
import cards.KnowledgeCards
import googlefit.FitConfig
import app.util2.DecimalFormatter
import app.model.BmiRangeItem
import com.android.module.bmi.db.BMIDataBean
import ext.Extensions
import model.FilterItem
import locale.AppLocales
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext

/**
 * Helpers that R8 merged into one object; each caller names the member it uses.
 */
object ArrayLists {
    /** The Google Fit data types and scopes the app asks for; GoogleFitManager has its own when this is null. */
    var fitConfig: FitConfig? = null

    /**
     * The ads mediation SDK's hook for the ad units built from an ad order. Ads are stand-ins in this build (the
     * SDK is not served), so the list stays as it was built.
     */
    @JvmStatic
    fun applyAdOrder(order: String?, units: ArrayList<*>) {
    }

    /** The record's weight in [unit] (1 = kg, else lb). */
    @JvmStatic
    fun convertWeight(bean: BMIDataBean, unit: Int): Double = when {
        bean.weightUnit == unit -> bean.weight
        unit == 1 -> bean.weight * 0.45359237
        else -> bean.weight * 2.2046226218487757
    }

    /** The record's height in [unit] (0 = cm, else inches). */
    @JvmStatic
    fun convertHeight(bean: BMIDataBean, unit: Int): Double = when {
        bean.heightUnit == unit -> bean.height
        unit == 0 -> bean.height * 2.54
        else -> bean.height / 2.54
    }

    /** [totalInches] as whole feet and the inches left over. */
    @JvmStatic
    fun feetAndInches(totalInches: Double): Pair<Int, Double> = Pair((totalInches / 12).toInt(), totalInches % 12)

    /** The BMI category of the record (its name and colour). */
    @JvmStatic
    fun getBmiLongSmartColor(bean: BMIDataBean): BmiRangeItem = Extensions.getStage(bean)!!

    @JvmStatic
    fun toBmiResult(bean: BMIDataBean): BmiRangeItem? = Extensions.getStage(bean)

    /**
     * The records matching every group of [filters]: a note (kind "notes") or a profile (gender, age, height) of the group.
     */
    @JvmStatic
    fun filterRecords(records: List<BMIDataBean>?, filters: List<Pair<String, List<FilterItem>>>?): List<BMIDataBean> {
        if (records == null) return emptyList()
        return records.filter { record ->
            filters.orEmpty().all { (_, items) ->
                items.isEmpty() || items.any { item ->
                    if (item.kind == "notes") {
                        record.notes?.contains(item.name) == true
                    } else {
                        item.gender == record.gender && item.age == record.age &&
                            item.height == DecimalFormatter(1, record.height)()
                    }
                }
            }
        }
    }

    /** The index of the app's chosen language in AppLocales.allLanguages (-1 while none is chosen). */
    fun selectedIndex(context: Context): Int = AppLocales.getLanguageIndex(context)

    fun <T> lastIndex(list: List<T>): Int = list.size - 1

    /** Runs [block] on [context] and hands back its result. */
    suspend fun <T> runWith(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        withContext(context, block)

    /** The record as the backup keeps it. */
    @JvmStatic
    fun toJson(bean: BMIDataBean): JSONObject = JSONObject(Gson().toJson(bean))

    /** A record read back from the backup. */
    @JvmStatic
    fun fromJson(json: String): BMIDataBean = Gson().fromJson(json, BMIDataBean::class.java)

    /** The BMI category of the record (its name and colour). */
    @JvmStatic
    fun getBmiLevel(bean: BMIDataBean): BmiRangeItem = Extensions.getStage(bean)!!

    /** [count] articles picked at random from [candidates]. */
    @JvmStatic
    fun getKnowledge(count: Int, candidates: List<KnowledgeArticle>): List<KnowledgeArticle> =
        KnowledgeCards.build(candidates, count)

    /** [count] of the general heart-rate articles that no zone rule names, picked at random. */
    @JvmStatic
    fun getZoneSpecificKnowledge(count: Int): List<KnowledgeArticle> = KnowledgeCards.build(
        listOf(
            KnowledgeArticle.KNOWLEDGE_01, KnowledgeArticle.KNOWLEDGE_02, KnowledgeArticle.KNOWLEDGE_03,
            KnowledgeArticle.KNOWLEDGE_04, KnowledgeArticle.KNOWLEDGE_07
        ),
        count
    )

    /** The ad-revenue store (its total not yet reported is "taichiTroasCache"). */
    var taichiPrefs: SharedPreferences? = null

    @JvmStatic
    fun saveTaichiTroasCache(context: Context, value: Float) {
        val prefs = taichiPrefs ?: context.getSharedPreferences("", Context.MODE_PRIVATE).also { taichiPrefs = it }
        prefs.edit().putFloat("taichiTroasCache", value).apply()
    }
}
