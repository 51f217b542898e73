package listener

import android.app.Activity
import android.content.res.Configuration
import android.view.View
import app.data.AppSettings
import app.util.AppUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import heartrate.heartratemonitor.heartrateapp.heartratetracker.data.GuideLanguageAdapter
import locale.AppLocales

/**
 * A tap on a language row: keeps the language at [index] of AppLocales.allLanguages as the app's language. In the
 * guide's list the screen's texts follow at once and the picked language moves to the top; in the settings list the
 * screen is shown again in it.
 */
class ItemClickListener(private val index: Int, private val adapter: BaseQuickAdapter<*, *>) : View.OnClickListener {
    override fun onClick(view: View) {
        val context = view.context
        if (adapter is GuideLanguageAdapter) {
            AppSettings.guideLanguageIndex = index
            AppUtils.setLanguageIndex(adapter.activity, index)
            applyLocale(adapter.activity)
            GuideLanguageAdapter.LanguageSorter.sortLanguages(adapter.activity, adapter.callback)
            adapter.notifyDataSetChanged()
            return
        }
        if (AppLocales.getLanguageIndex(context) == index) return
        AppLocales.setLanguageIndex(context, index)
        adapter.notifyDataSetChanged()
        (adapter.recyclerView?.context as? Activity ?: context as? Activity)?.recreate()
    }

    /** The activity's and the application's resources answer in the chosen language from now on. */
    @Suppress("DEPRECATION")
    private fun applyLocale(activity: Activity) {
        for (resources in listOf(activity.resources, activity.applicationContext.resources)) {
            val configuration = Configuration(resources.configuration)
            configuration.setLocale(AppLocales.currentLocale)
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
    }
}
