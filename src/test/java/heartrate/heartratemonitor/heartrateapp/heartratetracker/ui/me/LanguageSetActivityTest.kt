/*
 * Checks under Robolectric that picking a language in LanguageSetActivity relabels the open screen
 * and stores the pick. English's index is stored first, so the title starts from a known text. The
 * test then clicks German's row and idles the main looper. Last, it reads the title and
 * AppLocales' stored index again.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.me

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import locale.AppLocales
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LanguageSetActivityTest {
    @Test
    fun choosingALanguageShowsTheScreenInItAndKeepsIt() {
        val app = RuntimeEnvironment.getApplication()
        AppUtils.appContext = app
        AppLocales.setLanguageIndex(app, AppLocales.allLanguages.indexOf(AppLocales.ENGLISH))
        val controller = Robolectric.buildActivity(LanguageSetActivity::class.java).setup()
        assertEquals("Language", controller.get().findViewById<TextView>(R.id.tv_title)!!.text.toString())

        val german = AppLocales.allLanguages.indexOf(AppLocales.GERMAN)
        val list = controller.get().findViewById<RecyclerView>(R.id.mRecyclerView)!!
        // German's row sits at its index in AppLocales.allLanguages. The holder exists only
        // because setup laid the list out; otherwise the !! fails the test.
        list.findViewHolderForAdapterPosition(german)!!.itemView.findViewById<View>(R.id.cl_root)!!.performClick()
        // Runs the work that the click queued on the main looper, so the title is read after the
        // language change has been applied.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Sprache", controller.get().findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertEquals(german, AppLocales.getLanguageIndex(app))
    }
}
