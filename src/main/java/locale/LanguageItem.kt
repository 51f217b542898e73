package locale

import java.util.Locale

/** A language the app offers: its name in that language, and its locale. */
data class LanguageItem(val label: String, val locale: Locale) {
    val code: String get() = locale.language
}
