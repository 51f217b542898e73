/*
 * Tests the Me tab of MainActivity through clicks. It covers each row's target screen, the share
 * chooser and the thanks banner on return, and the export dialog for a paying user. It also covers
 * the rating dialog's hand-over to feedback after a low rating, the feedback page's mail with the
 * later thanks banner, and the policy and terms pages. Every test starts through meTab, which also
 * consumes the start of EntranceCrashHandleActivity so later reads see only what each click
 * starts.
 */
package app.me

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.TextView
import android.webkit.WebView
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.data.AppSettings
import billing.SubscriptionManager
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.texts
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.EntranceCrashHandleActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.MainActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.PremiumActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.TermsOfUseActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.me.ExportDialog
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.me.FeedbackActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.me.GeneralSettingsActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.me.LanguageSetActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.me.MyPolicyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MeFragmentTest {
    private var main: ActivityController<MainActivity>? = null

    /** The Me tab stops observing the app-wide events (Fit results, feedback) when its screen goes. */
    @After
    fun closeMainScreen() {
        main?.pause()?.stop()?.destroy()
    }

    /** The main screen on its Me tab; the Me tab's signature check has handed over (it stays in force). */
    private fun meTab(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { main = it }.get()
        // Starts made during launch are dropped, so the start checked below is the one caused by
        // opening the Me tab.
        shadowOf(activity).clearNextStartedActivities()
        activity.findViewById<View>(R.id.navigation_me)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.single { it.isVisible } is MeFragment)
        assertEquals(EntranceCrashHandleActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        return activity
    }

    /**
     * Clicks a row, runs the posted work, then takes the next recorded start off the queue, so
     * each call consumes one start.
     */
    private fun MainActivity.open(row: Int): Intent {
        findViewById<View>(row)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun eachMeItemOpensWhatTheCodeSays() {
        val activity = meTab()
        // Rows mapped to the screen each must open; the CSV row leads to PremiumActivity while the
        // user is not paid.
        val screens = mapOf(
            R.id.me_general_setting to GeneralSettingsActivity::class.java,
            R.id.me_language to LanguageSetActivity::class.java,
            R.id.me_email_csv to PremiumActivity::class.java, // export: the billing stand-in answers "not paid"
            R.id.me_feedback to FeedbackActivity::class.java,
            R.id.me_privacy to MyPolicyActivity::class.java
        )
        for ((row, screen) in screens) assertEquals(screen.name, activity.open(row).component!!.className)

        val share = activity.open(R.id.me_share)
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val send = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains(activity.packageName))
        // back from the share sheet (the window has focus again), the tab thanks once
        ViewTreeObserver::class.java.getDeclaredMethod("dispatchOnWindowFocusChange", Boolean::class.java).apply { isAccessible = true }
            .invoke(activity.findViewById<View>(R.id.container_view)!!.viewTreeObserver, true)
        // The thanks must be among the views added to the window manager, found by its text.
        assertTrue(bannerShown(activity, activity.getString(R.string.thanks_for_sharing)))

        // a paying user gets the export dialog instead; this Android (35) grants no legacy storage access and needs none
        SubscriptionManager.setPaidForTest(true)
        // finally restores the unpaid state even when the assertion fails, so the rest of the test
        // still runs as an unpaid user.
        try {
            activity.findViewById<View>(R.id.me_email_csv)!!.performClick()
            assertTrue(ShadowDialog.getLatestDialog() is ExportDialog)
        } finally {
            SubscriptionManager.setPaidForTest(false)
        }

        // rate: the stars dialog; a low rating counts as rated and asks for feedback instead
        activity.findViewById<View>(R.id.me_rate_us)!!.performClick()
        val rate = ShadowDialog.getLatestDialog() as AlertDialog
        // Two stars is a low rating. After the positive button, the rating counts as given, and
        // the next dialog holds the rate_3_send button of the feedback dialog.
        findRatingBar(rate).rating = 2f
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AppSettings.hasRate)
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.rate_3_send) != null)
    }

    /**
     * Depth-first search of the dialog's decor view; the !! fails the test when the dialog holds
     * no RatingBar.
     */
    private fun findRatingBar(dialog: Dialog): RatingBar {
        fun find(view: View): RatingBar? = when (view) {
            is RatingBar -> view
            is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return find(dialog.window!!.decorView)!!
    }

    @Test
    fun theFeedbackPageMailsTheTypedTextAndTheMeTabThanks() {
        val me = meTab()
        // The page is built from the intent the Me row started, so it receives whatever extras the
        // tab sets.
        val page = Robolectric.buildActivity(FeedbackActivity::class.java, me.open(R.id.me_feedback)).setup().get()
        page.findViewById<EditText>(R.id.edit_text)!!.setText("Please add a weekly chart")
        page.findViewById<View>(R.id.btn_send)!!.performClick()
        val mail = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("Please add a weekly chart", mail.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(page.isFinishing)
        // back on the Me tab, the thanks banner shows half a second later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // toast_feedback_text is formatted with an empty argument, and the banner must hold
        // exactly that text.
        assertTrue(bannerShown(me, me.getString(R.string.toast_feedback_text, "")))
    }

    /**
     * Looks through every view held by the activity's window manager for one whose texts include
     * text.
     */
    private fun bannerShown(activity: MainActivity, text: String) =
        (shadowOf(activity.windowManager) as ShadowWindowManagerImpl).views.any { texts(it).contains(text) }


    @Test
    fun thePolicyAndTheTermsShowTheirText() {
        val me = meTab()
        val intent = me.open(R.id.me_privacy)
        val policy = Robolectric.buildActivity(MyPolicyActivity::class.java, intent).setup().get()
        // The toolbar must show the policy title, while the WebView's last loaded address is
        // checked only by its start.
        assertEquals(policy.getString(R.string.ad_privacy_policy), policy.findViewById<Toolbar>(R.id.toolbar)!!.title)
        val page = shadowOf(policy.findViewById<WebView>(R.id.web_view)!!).lastLoadedUrl
        assertTrue(page, page.startsWith("https://apps.example/privacypolicy.html?lang=en"))
        // without the expected signature its checks hand over to the corruption notice
        assertEquals(EntranceCrashHandleActivity::class.java.name, shadowOf(policy).nextStartedActivity.component!!.className)

        // The terms page is reached from the general settings screen, which is built from the
        // intent its Me row started, not from the Me tab itself.
        val settings = Robolectric.buildActivity(GeneralSettingsActivity::class.java, me.open(R.id.me_general_setting)).setup().get()
        settings.findViewById<View>(R.id.setting_terms)!!.performClick()
        val terms = Robolectric.buildActivity(TermsOfUseActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        // The terms page shows terms_of_use_content as plain text in tv_terms.
        assertEquals(terms.getString(R.string.terms_of_use_content), terms.findViewById<TextView>(R.id.tv_terms)!!.text.toString())
    }
}
