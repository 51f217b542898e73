/*
 * Maps English text back to string resources so it can be shown in the app's language, and reports
 * each knowledge card once when it becomes fully visible. The report helpers record each reported
 * item in the caller's list, which must survive scrolls so repeats are skipped.
 */
package app.util2

import analytics.trackEvent
import android.content.Context
import android.content.res.Configuration
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.data.KnowledgeArticle
import com.android.module.framework.weight.ResultKnowledgeView
import format.FormatOptions
import locale.AppLocales
import java.util.Locale

val ENGLISH: Locale = Locale("en")

/**
 * Works on a copy of the configuration, so the caller's context keeps its own locale.
 */
fun getStringForLocale(requestedLocale: Locale, @StringRes resId: Int, context: Context): String {
    val config = Configuration(context.resources.configuration)
    config.setLocale(requestedLocale)
    val localizedContext = context.createConfigurationContext(config)
    return localizedContext.getText(resId).toString()
}

/**
 * Resolves candidate ids in English until one equals the receiver, then reads that id in the
 * current app locale; with no match the text is returned as is.
 */
fun String.localizeText(context: Context): String {
    // 遍历所有英文字符串资源，找到与传入文本匹配的ID
    val matchedId = FormatOptions.resIds.firstOrNull { resId ->
        this == getStringForLocale(Locale("en"), resId, context)
    }
    // 如果找到匹配的ID，则使用当前应用语言返回本地化文本，否则返回原文本
    return matchedId?.let {
        getStringForLocale(AppLocales.currentLocale, it, context)
    } ?: this
}

fun String.localizeFromIds(context: Context, resIds: List<Int>?): String {
    // A null list or no English match returns the receiver unchanged.
    val matchedId = resIds?.firstOrNull { resId ->
        this == getStringForLocale(ENGLISH, resId, context)
    }
    return matchedId?.let {
        getStringForLocale(AppLocales.currentLocale, it, context)
    } ?: this
}

/**
 * 上报卡片展示
 * @param showdCardKnowledge 已添加的item
 * @param data 新的全量列表
 * @param tab 标签下标
 * */
fun RecyclerView.reportCardShown(
    showdCardKnowledge: MutableList<Pair<String, KnowledgeArticle>>,
    data: List<KnowledgeArticle>,
    tab: Int
) {
    // Tab 2 becomes "c"; entries key on the letter and the article, so one article is reported
    // once per tab.
    val tab2 = indexToLetter(tab)
    data.forEachIndexed { index, articles ->
        val element = Pair(tab2, articles)
        //未显示数据
        if (!showdCardKnowledge.contains(element)) {
            // Flag 2 ignores the offset but checks both height and width, so only fully visible
            // rows that have a view count.
            if (this.layoutManager?.findViewByPosition(index)
                    ?.isVisibleEnough(0, 2) == true
            ) {
                trackEvent("info", "infolist_show", arrayOf(tab2, "info" + articles.code), "&")
                showdCardKnowledge.add(element)
            }
        }
    }
}

fun ResultKnowledgeView.reportResultShown(
    showdCardKnowledge: MutableList<KnowledgeArticle>,
    tabN: Int
) {
    // Tab 2 and any unlisted index fall through to "bs".
    val tab2 = when (tabN) {
        0 -> "hr"
        1 -> "bp"
        3 -> "wg"
        else -> "bs"
    }
    getData().forEachIndexed { index, articles ->
        if (!showdCardKnowledge.contains(articles) && this.recyclerview.layoutManager?.findViewByPosition(
                index
            )?.isVisibleEnough(0, 2) == true
        ) {
            trackEvent(
                "result",
                "inforec_show",
                arrayOf(tab2, "info" + articles.code),
                "&"
            )
            showdCardKnowledge.add(articles)
        }
    }
}

/**
 * Indexes 0 to 9 map to a to j; anything else, such as 12 or -1, gives "n".
 */
fun indexToLetter(index: Int): String {
    return when (index) {
        0 -> "a"
        1 -> "b"
        2 -> "c"
        3 -> "d"
        4 -> "e"
        5 -> "f"
        6 -> "g"
        7 -> "h"
        8 -> "i"
        9 -> "j"
        else -> "n"
    }
}

var lastShowTime = 0L

val localeCache = mutableMapOf<Any, Any>()

val DEBOUNCE_MILLIS = 500L

fun List<String>.prefixWithHashtags(context: Context, list: List<Int>): ArrayList<String> {
    // Each string becomes "#", its localized form and a space: "Sleep" → "#Sleep " if no id
    // matches.
    return map { "#${it.localizeFromIds(context, list)} " } as ArrayList<String>
}

/** Whether the app's language is [language] (a language code such as "en"). */
fun isLanguage(language: String): Boolean = AppLocales.currentLocale.language == language
