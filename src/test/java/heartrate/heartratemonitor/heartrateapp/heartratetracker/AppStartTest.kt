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
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.EntranceCrashHandleActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.MainActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.SplashActivity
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
    fun firstStartOpensTheGuide() {
        assertTrue(AppUtils.getAppContext() === RuntimeEnvironment.getApplication())
        val launcher = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = shadowOf(launcher).nextStartedActivity
        assertEquals("heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.GuideLanguageActivity", next.component!!.className)
        println("Launcher hands on to " + next.component!!.shortClassName)
    }

    @Test
    fun startWithTheGuideCompleteOpensTheMainScreenBehindItsIntegrityCheck() {
        AppSettings.isGuideComplete = true
        val launcher = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val main = follow(launcher)
        assertTrue(main is MainActivity)
        show(main)
        // The home tab's signature check expects a value no key here gives, so it hands over to the integrity screen.
        val crash = follow(main)
        assertTrue(crash is EntranceCrashHandleActivity)
        show(crash)
        assertTrue(dialogTexts().any { it.contains("Program corrupted") })
    }

    private fun follow(from: Activity): Activity {
        val intent: Intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun dialogTexts(): List<String> =
        ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it) }.orEmpty()

    private fun show(activity: Activity) {
        val root = activity.window.decorView
        println("Screen: " + activity.javaClass.simpleName)
        texts(root).forEach { println("  " + it) }
        dialogTexts().forEach { println("  [dialog] " + it) }
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/screens/" + activity.javaClass.simpleName + ".png")
        out.parentFile!!.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  saved " + out.path)
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
