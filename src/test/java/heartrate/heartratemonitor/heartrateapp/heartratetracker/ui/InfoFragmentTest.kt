/*
 * Starts MainActivity, switches to the info tab, and follows the first article card from the
 * nested category list into KnowledgeDetailActivity. It checks the card's title, and that the
 * detail list shows both that title and the article's body text.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui

import android.view.View
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import com.android.module.framework.activity.KnowledgeDetailActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InfoFragmentTest {

    @Test
    fun theArticlesListOpensAnArticleWithItsText() {
        // The app context is set before the activity is built so that app code reading it finds a
        // value.
        AppUtils.appContext = RuntimeEnvironment.getApplication()
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host.findViewById<View>(R.id.navigation_info)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val categories = host.findViewById<RecyclerView>(R.id.rv_list)!!
        // The tall layout binds at least the first category row. The inner list is then found
        // inside that row, using the same id as the outer list.
        categories.measure(0, 0); categories.layout(0, 0, 1080, 4000)
        val firstCategory = categories.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.rv_list)!!
        val card = firstCategory.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(texts(card).contains(host.getString(R.string.hr2_knowledge_1)))
        card.performClick()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(KnowledgeDetailActivity::class.java.name, intent.component!!.className)
        // The detail screen is built from the captured intent, so its extras choose the article.
        val detail = Robolectric.buildActivity(KnowledgeDetailActivity::class.java, intent).setup().get()
        val list = detail.findViewById<RecyclerView>(R.id.rv_knowledge_detail)!!
        // The very tall layout lets the long article's rows all bind, so texts() can see them.
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        val shown = texts(list)
        // The failure message prints every text shown, which helps when a string changes.
        assertTrue(shown.toString(), shown.contains(detail.getString(R.string.hr2_knowledge_1)))
        assertTrue(shown.toString(), shown.any { it.startsWith("For most adults, a resting heart rate") })
    }
}
