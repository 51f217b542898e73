/*
 * Runs the launch path through real screens. follow() takes the next started intent, then builds
 * and sets up that activity, so each hop uses up one intent in order. show() prints a screen's
 * visible texts and any dialog's, then renders the screen at 1080×1920 into a PNG. The tests cover
 * the first start into the language guide, changing the language there, and a start with the guide
 * complete, each ending at the integrity screen where a check fails.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.data.AppSettings
import app.util.AppUtils
import locale.AppLocales
import androidx.recyclerview.widget.RecyclerView
import heartrate.heartratemonitor.heartrateapp.heartratetracker.data.GuideLanguageAdapter
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.EntranceCrashHandleActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.GuideLanguageActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.MainActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.SplashActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.guide.GuideMeasureActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The app's start as a user meets it: TheApp, the launcher and each screen it hands on to. Run alone
 * (`mvn -q test -Dtest=AppStartTest`) it is the start command: it prints each screen with its visible texts and
 * saves it as target/screens/NAME.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Test
    fun firstStartOpensTheGuidesLanguageListWithTheDeviceLanguageFirstAndGoesOnToMeasuring() {
        // The app context AppUtils hands out must be the Robolectric application the screens run
        // in.
        assertTrue(AppUtils.getAppContext() === RuntimeEnvironment.getApplication())
        val guide = follow(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        assertTrue(guide is GuideLanguageActivity)
        show(guide)
        val languages = languageList(guide).data
        // The guide shows 17 entries drawn from AppLocales.allLanguages. English comes first
        // because it is the device language under Robolectric's default locale.
        assertEquals(17, languages.size)
        assertEquals(AppLocales.allLanguages.toSet(), languages.toSet())
        assertEquals(AppLocales.ENGLISH, languages[0])
        // Its fingerprint checks expect values no key here gives, so it hands over to the integrity screen.
        assertTrue(follow(guide) is EntranceCrashHandleActivity)
        // Its start button goes on to measuring.
        guide.findViewById<View>(R.id.mb_guide_language_start)!!.performClick()
        // follow has already taken the integrity-screen intent, so this reads the intent the start
        // button sent.
        assertEquals(GuideMeasureActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
    }

    @Test
    fun pickingALanguageInTheGuideChangesTheAppsLanguage() {
        val guide = follow(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        val list = guide.findViewById<RecyclerView>(R.id.rv_guide_language)!!
        val position = languageList(guide).data.indexOf(AppLocales.GERMAN)
        // The row must be scrolled into view, and laid out by show, before its holder exists.
        list.scrollToPosition(position)
        show(guide)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.cl_item_root)!!.performClick()
        assertEquals(AppLocales.GERMAN.locale, AppLocales.currentLocale)
        // The saved index is German's place in allLanguages, not its row position in the guide's
        // list.
        assertEquals(AppLocales.allLanguages.indexOf(AppLocales.GERMAN), AppSettings.guideLanguageIndex)
        // The picked language moves to the top of the list.
        assertEquals(AppLocales.GERMAN, languageList(guide).data[0])
        // Showing the screen again lays out the relabelled views before their German text is read.
        show(guide)
        assertEquals("Wähle deine Sprache", guide.findViewById<TextView>(R.id.ac_tv_choose)!!.text.toString())
        assertEquals("Weiter", RuntimeEnvironment.getApplication().getString(R.string.rp_next))
    }

    private fun languageList(guide: Activity) =
        guide.findViewById<RecyclerView>(R.id.rv_guide_language)!!.adapter as GuideLanguageAdapter

    @Test
    fun startWithTheGuideCompleteOpensTheMainScreenBehindItsIntegrityCheck() {
        // With the guide marked complete, the launcher skips the language guide and opens
        // MainActivity.
        AppSettings.isGuideComplete = true
        val launcher = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val main = follow(launcher)
        assertTrue(main is MainActivity)
        show(main)
        // The home tab's signature check expects a value no key here gives, so it hands over to the integrity screen.
        val crash = follow(main)
        assertTrue(crash is EntranceCrashHandleActivity)
        show(crash)
        // The integrity screen shows its message in a dialog, so the dialog's texts are the ones
        // searched.
        assertTrue(dialogTexts().any { it.contains("Program corrupted") })
    }

    /**
     * Robolectric's nextStartedActivity removes the intent it returns, and it is null when nothing
     * was started, so the !! then throws.
     */
    private fun follow(from: Activity): Activity {
        val intent: Intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Returns an empty list when no dialog has been shown.
     */
    private fun dialogTexts(): List<String> =
        ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it) }.orEmpty()

    private fun show(activity: Activity) {
        val root = activity.window.decorView
        println("Screen: " + activity.javaClass.simpleName)
        texts(root).forEach { println("  " + it) }
        dialogTexts().forEach { println("  [dialog] " + it) }
        // Exact 1080×1920 specs fix the window's size so the drawing fills the bitmap, and NATIVE
        // graphics mode makes the drawn pixels real.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Each screen writes the PNG named after its class, so a screen shown twice keeps only its
        // last state.
        val out = File("target/screens/" + activity.javaClass.simpleName + ".png")
        out.parentFile!!.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  saved " + out.path)
    }

    /**
     * Collects non-blank texts depth-first. A view that is not VISIBLE hides its whole subtree,
     * and views that are neither TextViews nor groups add nothing.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
