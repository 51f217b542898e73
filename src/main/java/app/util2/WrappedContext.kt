package app.util2

import android.content.Context
import android.content.res.Configuration
import locale.AppLocales

/** This context with the app's language, for text shown outside an activity (notifications). */
fun Context.wrapped(): Context {
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(AppLocales.currentLocale)
    return createConfigurationContext(configuration)
}
