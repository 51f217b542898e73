/*
 * Reads recipe intros from per-language JSON assets, strips simple HTML, caches the cleaned text
 * by language and id, and answers questions about the app's locale. Cached and freshly parsed
 * intros both go through the same first-paragraph cut on return, so the cache holds the full text.
 */
@file:JvmName("RecipeUtils")

package app.util2

import analytics.trackEvent
import android.content.Context
import app.util.AppUtils2
import app.util.AppUtils
import locale.AppLocales
import org.json.JSONObject
import rtl.RtlUtils as CrashReporter

/**
 * Get recipe introduction text
 */
fun getRecipeIntro(
    context: Context,
    id: String,
    languageCode: String,
    getFirstParagraph: Boolean
): String? {

    // For example, "en" and id "42" give the key "en_42".
    val cacheKey = "${languageCode}_${id}"

    if (cache.containsKey(cacheKey)) {
        val cachedValue = cache[cacheKey]
        return if (getFirstParagraph) {
            cachedValue?.let { firstParagraph(it) }
        } else {
            cachedValue
        }
    }

    val filePath = "recipe/$languageCode/data"

    val jsonString = AppUtils2.readAssetText(context.assets, filePath)
    // A missing asset is reported and nothing is cached, so later calls read the asset again.
    if (jsonString == null) {
        trackEvent("recipe_zoe_error", languageCode, arrayOf(), "&")
        return null
    }

    // Malformed JSON, or an item lacking rid or intro, throws, is reported and yields null; an id
    // absent from maindata yields null with no event.
    try {
        // 解析JSON
        val jsonObject = JSONObject(jsonString)
        val maindataArray = jsonObject.getJSONArray("maindata")

        // 遍历数组查找对应rid的数据
        for (i in 0 until maindataArray.length()) {
            val item = maindataArray.getJSONObject(i)
            if (item.getString("rid") == id) {
                val intro = item.getString("intro")

                val cleanedIntro = cleanHtml(intro)

                // 保存到缓存
                cache[cacheKey] = cleanedIntro

                return if (getFirstParagraph) {
                    firstParagraph(cleanedIntro)
                } else {
                    cleanedIntro
                }
            }
        }
    } catch (e: Exception) {
        // 记录解析错误
        trackEvent("recipe_parse_error", languageCode, arrayOf(), "&")
    }

    return null
}

private val cache = mutableMapOf<String, String>()

/**
 * split always returns at least one element, so this is the text before the first newline: "a\nb"
 * gives "a".
 */
fun firstParagraph(str: String): String {
    if (str.isEmpty()) return ""
    val array = str.split("\n")
    return if (array.isNotEmpty()) array[0] else ""
}

/**
 * Get currently supported language codes, default to fallback language code
 */
fun currentLanguageCode(): String {
    val currentLocale = AppLocales.currentLocale
    val tw = AppLocales.traditionalChinese

    // Locales sharing a language with the traditional or simplified Chinese entries keep their
    // country as language_country; all others use the bare language code.
    val langCode = when (currentLocale.language) {
        tw.locale.language, AppLocales.simplifiedChinese.locale.language ->
            "${currentLocale.language}_${currentLocale.country}"

        else -> currentLocale.language
    }

    // 将中文语言码映射到支持的代码
    val mappedCode = when {
        // Any code containing zh other than the traditional Chinese code collapses to the default
        // Chinese code.
        langCode.contains("zh") && langCode != tw.code ->
            AppLocales.defaultChinese.code

        else -> langCode
    }

    // 检查是否是支持的语言
    return if (AppLocales.languages.any { it.code == mappedCode })
        mappedCode
    else
        AppLocales.fallbackLanguage.code
}

/**
 * Clean HTML tags from recipe intro text
 */
fun cleanHtml(html: String): String {
    // Plain replacements run in order: the "< <b>" and "<<b>" forms go before "<b>" so the stray
    // "<" is dropped too, and spaced tags go before bare ones to take the trailing space.
    var result = html
    result = result.replace("\u2028", "")
    result = result.replace("\u00A0", " ")
    result = result.replace("&#39;", "'")

    result = result.replace("< <b>", "")
    result = result.replace("<<b>", "")
    result = result.replace("</b>", "")
    result = result.replace("<b>", "")
    // 移除简单HTML标签
    result = result.replace("<h1> ", "")
    result = result.replace("<h1>", "")

    result = result.replace("<h2> ", "")
    result = result.replace("<h2>", "")

    result = result.replace("<h3> ", "")
    result = result.replace("<h3>", "")

    // List items become a bullet plus a space; the right-to-left forms below give "·" with no
    // space.
    result = result.replace("<li> ", "· ")
    result = result.replace("<li>", "· ")

    result = result.replace("<h1 style=\";text-align:right;direction:rtl\"> ", "")
    result = result.replace("<h1 style=\";text-align:right;direction:rtl\">", "")

    result = result.replace("<h2 style=\";text-align:right;direction:rtl\"> ", "")
    result = result.replace("<h2 style=\";text-align:right;direction:rtl\">", "")

    result = result.replace("<h3 style=\";text-align:right;direction:rtl\"> ", "")
    result = result.replace("<h3 style=\";text-align:right;direction:rtl\">", "")

    result = result.replace("<li style=\";text-align:right;direction:rtl\"> ", "·")
    result = result.replace("<li style=\";text-align:right;direction:rtl\">", "·")

    // Literal backslash-n sequences become real newlines last, which firstParagraph then splits
    // on.
    result = result.replace("\\n", "\n")

    return result
}

fun isCjkLanguage(): Boolean {
    val code = AppLocales.currentLocale.language.lowercase(AppLocales.currentLocale)
    return code == "zh" || code == "ko" || code == "ja"
}

/**
 * The receiver must be a lowercase language code, as in "en".isCurrentLanguage().
 */
fun String.isCurrentLanguage(): Boolean {
    val code = AppLocales.currentLocale.language.lowercase(AppLocales.currentLocale)
    return code == this
}

// 根据应用上下文判断是否处于特殊地区
fun isSpecialRegion() = AppUtils.getAppContext().let { CrashReporter.checkRegion(it) }

/**
 * True only for language zh with country CN, so zh_TW or a bare zh locale returns false.
 */
fun isChineseMainland(): Boolean {
    val lang = AppLocales.currentLocale.language.lowercase(AppLocales.currentLocale)
    val country = AppLocales.currentLocale.country.lowercase(AppLocales.currentLocale)
    return lang == "zh" && country == "cn"
}
