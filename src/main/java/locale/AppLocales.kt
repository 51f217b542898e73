/*
 * Builds one LanguageItem per offered locale and keeps them in a fixed order; the persisted choice
 * is a position in that order. The position is read and written through private preferences.
 * currentLocale maps it back to a locale, and falls back to the device locale when there is no app
 * context, no choice (-1) or an index outside the list. The many getters are aliases over the same
 * list or over currentLocale.
 */
package locale

import android.content.Context
import android.content.res.Resources
import app.util.AppUtils
import java.util.Locale

/**
 * The 17 languages the app offers, and the app's current locale: the chosen language, else the device's.
 * The choice is kept as an index into allLanguages in the "language_sp" preferences.
 */
object AppLocales {
    /**
     * The label is the locale's display name in its own language, with its first letter titlecased
     * under that locale's rules, so each entry reads in the language it names.
     */
    private fun language(locale: Locale) =
        LanguageItem(locale.getDisplayName(locale).replaceFirstChar { it.titlecase(locale) }, locale)

    val ENGLISH = language(Locale.ENGLISH)
    val ARABIC = language(Locale("ar"))
    val GERMAN = language(Locale.GERMAN)
    val SPANISH = language(Locale("es"))
    val FRENCH = language(Locale.FRENCH)
    val JAPANESE = language(Locale.JAPANESE)
    val KOREAN = language(Locale.KOREAN)
    val PORTUGUESE = language(Locale("pt"))
    val RUSSIAN = language(Locale("ru"))
    val TURKISH = language(Locale("tr"))
    val CHINESE_SIMPLIFIED = language(Locale.SIMPLIFIED_CHINESE)
    val CHINESE_TRADITIONAL = language(Locale.TRADITIONAL_CHINESE)
    val POLISH = language(Locale("pl"))
    val ITALIAN = language(Locale.ITALIAN)
    val PERSIAN = language(Locale("fa"))
    val DUTCH = language(Locale("nl"))
    val INDONESIAN = language(Locale("in"))

    /**
     * Order matters here: the saved index points into this list, so reordering or inserting
     * entries changes which language existing users get.
     */
    val allLanguages: List<LanguageItem> = listOf(
        ENGLISH, ARABIC, GERMAN, SPANISH, FRENCH, JAPANESE, KOREAN, PORTUGUESE, RUSSIAN, TURKISH,
        CHINESE_SIMPLIFIED, CHINESE_TRADITIONAL, POLISH, ITALIAN, PERSIAN, DUTCH, INDONESIAN
    )
    val languages get() = allLanguages

    val defaultLanguage get() = allLanguages[0]
    val secondLanguage get() = allLanguages[1]
    val thirdLanguage get() = allLanguages[2]
    val fourthLanguage get() = allLanguages[3]
    val fifthLanguage get() = allLanguages[4]
    val sixthLanguage get() = allLanguages[5]
    val seventhLanguage get() = allLanguages[6]
    val eighthLanguage get() = allLanguages[7]
    val ninthLanguage get() = allLanguages[8]
    val tenthLanguage get() = allLanguages[9]
    val eleventhLanguage get() = allLanguages[10]
    val twelfthLanguage get() = allLanguages[11]
    val thirteenthLanguage get() = allLanguages[12]
    val fourteenthLanguage get() = allLanguages[13]
    val fifteenthLanguage get() = allLanguages[14]
    val sixteenthLanguage get() = allLanguages[15]
    val seventeenthLanguage get() = allLanguages[16]

    val simplifiedChinese get() = CHINESE_SIMPLIFIED
    val traditionalChinese get() = CHINESE_TRADITIONAL
    val defaultChinese get() = CHINESE_SIMPLIFIED
    val fallbackLanguage get() = ENGLISH
    val English: Locale get() = Locale.ENGLISH
    val translationLocale: Locale get() = Locale.ENGLISH

    /** The device's locale, whatever the app's language. */
    val defaultLocale: Locale get() = Resources.getSystem().configuration.locales.get(0)

    private fun prefs(context: Context) = context.getSharedPreferences("language_sp", Context.MODE_PRIVATE)

    /** The chosen language's index in allLanguages, or -1 while none is chosen. */
    @JvmStatic
    fun getLanguageIndex(context: Context): Int = prefs(context).getInt("language_index", -1)

    @JvmStatic
    fun setLanguageIndex(context: Context, index: Int) {
        // apply() writes to disk asynchronously, but the in-memory preferences already hold the
        // new index, so the next getLanguageIndex sees it.
        prefs(context).edit().putInt("language_index", index).apply()
    }

    /** The app's locale: the chosen language, else the device's. */
    @JvmStatic
    val currentLocale: Locale
        get() {
            val context = AppUtils.appContext ?: return defaultLocale
            // getOrNull turns -1, or any stale index past the list's end, into null, so the device
            // locale is used instead of throwing.
            return allLanguages.getOrNull(getLanguageIndex(context))?.locale ?: defaultLocale
        }
    val current get() = currentLocale
    val appLocale get() = currentLocale
    val locale get() = currentLocale
    val t get() = currentLocale
}
