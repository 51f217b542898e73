/*
 * Shows the available languages as a list for the guide screen, with the chosen language moved to
 * the top and highlighted. Building the adapter calls LanguageSorter.sortLanguages, which settles
 * the active language index, saves it to AppSettings and AppUtils, runs the callback, and reorders
 * the shared companion list that becomes the adapter's data. convert highlights a row when its
 * index in AppLocales.allLanguages equals the stored index. Every instance shares the companion
 * list and flag, so each construction reorders the same list.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.data

import android.app.Activity
import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import listener.ItemClickListener
import locale.AppLocales
import locale.LanguageItem
import app.data.AppSettings
import app.util.AppUtils2 as StringDecoder
import app.util.AppUtils
import java.util.ArrayList
import java.util.Locale

class GuideLanguageAdapter(val activity: Activity, val callback: () -> Unit) :
    BaseQuickAdapter<LanguageItem?, BaseViewHolder>(
        R.layout.item_guide_language,
        LanguageSorter.sortLanguages(activity, callback)
    ) {

    override fun convert(holder: BaseViewHolder, item: LanguageItem?) {
        if(item != null) {
            // This is the item's index in the full AppLocales list, not its row here, because the
            // rows are reordered.
            val languagePosition = AppLocales.allLanguages.indexOf(item)
            holder.getView<AppCompatTextView>(R.id.ac_tv_guide_language).text = item.label
            // Both branches set a background, so a reused row never keeps an old highlight.
            if (AppUtils.getLanguageIndex(activity) == languagePosition) holder.setBackgroundRes(R.id.cl_item_root,
                R.drawable.buttons_ripple
            ) else holder.setBackgroundRes(R.id.cl_item_root, R.drawable.buttons_ripple_guide_language_white)
            holder.getView<ConstraintLayout>(R.id.cl_item_root).setOnClickListener(
                ItemClickListener(languagePosition, this)
            )

        }
    }

    object LanguageSorter {
        // Picks the saved language (or the one matching the device locale) and moves it to the top of the list.
        fun sortLanguages(activity: Context, callback: () -> Unit): ArrayList<LanguageItem> {
            // A value of -1 means no language has been stored yet.
            if (AppUtils.getLanguageIndex(activity) == -1) {
                val languageItem = AppLocales.allLanguages
                    .firstOrNull {
                        // For this one code, the isSampleChinese resource string picks simplified
                        // or traditional Chinese. Other codes match on the language alone.
                        if(AppLocales.currentLocale.language == StringDecoder.decode("","")) {
                            if(activity.getString(R.string.isSampleChinese) == StringDecoder.decode("","")) it.locale == Locale.SIMPLIFIED_CHINESE else it.locale == Locale.TRADITIONAL_CHINESE
                        } else {
                            it.locale.language == AppLocales.currentLocale.language
                        }
                    }
                    ?: AppLocales.defaultLanguage
                // Saving the index in both places sends later calls to the else branch.
                AppSettings.guideLanguageIndex = AppLocales.allLanguages.indexOf(languageItem)
                AppUtils.setLanguageIndex(activity, AppLocales.allLanguages.indexOf(languageItem))
                callback()
                // Removing before inserting at 0 keeps a single copy. If the item is absent,
                // remove does nothing and the list grows by one.
                languages.remove(AppLocales.allLanguages[AppUtils.getLanguageIndex(activity)])
                languages.add(0, AppLocales.allLanguages[AppUtils.getLanguageIndex(activity)])
                languageSorted = true
            } else {
                // AppSettings is copied into AppUtils only on the first call while the flag is
                // false.
                if(!languageSorted) {
                    AppUtils.setLanguageIndex(activity, AppSettings.guideLanguageIndex)
                    languageSorted = true
                }
                callback()
                languages.remove(AppLocales.allLanguages[AppSettings.guideLanguageIndex])
                languages.add(0, AppLocales.allLanguages[AppSettings.guideLanguageIndex])
            }
            // This returns the shared companion list itself.
            return languages
        }
    }

    companion object {
        var languageSorted: Boolean = false

        val languages : ArrayList<LanguageItem> = AppUtils.toArrayList(arrayOf(
            AppLocales.defaultLanguage, AppLocales.fifthLanguage, AppLocales.sixthLanguage,
            AppLocales.seventhLanguage, AppLocales.thirteenthLanguage, AppLocales.fifteenthLanguage,
            AppLocales.twelfthLanguage, AppLocales.fourteenthLanguage, AppLocales.thirdLanguage,
            AppLocales.secondLanguage, AppLocales.fourthLanguage, AppLocales.eighthLanguage,
            AppLocales.ninthLanguage, AppLocales.tenthLanguage, AppLocales.eleventhLanguage,
            AppLocales.seventeenthLanguage, AppLocales.sixteenthLanguage))
    }
}
