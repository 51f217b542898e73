/*
 * Routes taps on the Me screen's menu items to their actions: opening the language, settings,
 * feedback and privacy screens, showing the rate dialog, or toggling the Google Fit connection.
 * handleMenuClick dispatches on the menu id and passes the caller's connection flag to
 * handleFitClick for the Fit item. That path shows the fragment's progress dialog before asking
 * GoogleFitManager to connect or disconnect.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.me

import android.app.Activity
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import callbacks.RateResultHandler
import dialogs.ProgressDialogOwner
import analytics.Tracker as CommonExt
import googlefit.GoogleFitManager
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import crash.CrashReporter
import app.me.MeFragment
import ratedialog.RateDialog
import ratedialog.RateRecord
import ratedialog.RateRecord as RateConditions
import state.AppState
import app.export.DelegatingRateCallback
import app.util.AppUtils2

class MeMenuHandler(
    fitManager: MeFragment,
    private val consentManager: GoogleFitManager
){
    /**
     * The fragment passed in is kept only as a progress-dialog owner, which is all handleFitClick
     * needs from it.
     */
    private val fitManager: ProgressDialogOwner = fitManager

    /**
     * tag is used only by the Fit item; a menu id matching no branch does nothing.
     */
    fun handleMenuClick(
        context: Activity,
        fragment: Fragment,
        menuId: Int,
        tag: Boolean?
    ) {
        when (menuId) {
            R.id.me_fit  -> handleFitClick(tag, fragment)
            R.id.me_language ->  {
                AppUtils2.decode("", "")
                context.startActivity(Intent(context, LanguageSetActivity::class.java))
            }

            R.id.me_general_setting ->
                context.startActivity(Intent(context, GeneralSettingsActivity::class.java))

            R.id.me_rate_us -> {
                AppUtils2.decode("", "")
                // Two early exits, in this order: a blocked rate flow and an earlier rating both
                // skip the dialog, so no callback or dialog is built.
                if (RateConditions.isBlocked()) return
                val callback = RateResultHandler(context)
                if (RateRecord.hasRated(context)) return
                val rateCallback = DelegatingRateCallback(callback)
                // If building or showing the dialog throws, a fresh dialog is tried once more; a
                // second failure is not caught and leaves this method.
                try {
                    val dialog = RateDialog(context)
                    dialog.config.forceShow = true
                    dialog.show(context, rateCallback)
                } catch (e: Exception) {
                    e.printStackTrace()
                    val dialog = RateDialog(context)
                    dialog.config.forceShow = true
                    dialog.show(context, rateCallback)
                }
            }
            R.id.me_feedback -> {
                AppUtils2.decode("", "")
                // Started for a result with request code 1000, so the reply reaches this
                // activity's onActivityResult under that code.
                context.startActivityForResult(
                    android.content.Intent(context, FeedbackActivity::class.java),
                    1000
                )
            }

            R.id.me_privacy -> {
                val title = context.getString(R.string.ad_privacy_policy)
                val color = ContextCompat.getColor(context, R.color.default_toolbar_bg_color)
                val email = AppState.email
                val locale = context.resources.configuration.locale
                // English with country US gives ?lang=en_US, French with no country gives
                // ?lang=fr, and an empty language or a null locale leaves the suffix empty.
                val lang = locale?.let {
                    it.language.takeIf { lang -> lang.isNotEmpty() }?.plus(
                        if (it.country.isNotEmpty()) "_${it.country}" else ""
                    )?.let { value -> "?lang=$value" }
                } ?: ""
                val intent = Intent(context, MyPolicyActivity::class.java).apply {
                    putExtra("url", "https://apps.example/privacypolicy.html$lang")
                    putExtra("color", color)
                    putExtra("email", email)
                    putExtra("title", title)
                    putExtra("dark", false)
                }
                context.startActivity(intent)
                CrashReporter.getInstance().log("Consent: open Policy Activity")
            }
        }
    }

    init {
        AppUtils2.decode("", "")
    }

    /**
     * A null flag stops after the click log; otherwise the progress dialog is shown first, then
     * false connects and true disconnects. Exceptions and Errors from the manager are printed and
     * swallowed, and the dialog is not dismissed here.
     */
    fun handleFitClick(isConnected: Boolean?, fragment: Fragment) {
        CommonExt.logEvent(fragment.requireContext(), "click", AppUtils2.decode("", ""))
        if (isConnected == null) return

        fitManager.showProgressDialog()
        try {
            if (!isConnected) consentManager.connect(fragment)
            else consentManager.disconnect()
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }
    }
}
