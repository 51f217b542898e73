package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.KnowledgeArticle
import app.util.AppUtils
import com.android.module.framework.activity.KnowledgeDetailActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InfoFragmentTest {
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun anArticleOpensWithItsText() {
        AppUtils.appContext = RuntimeEnvironment.getApplication()
        val intent = Intent(RuntimeEnvironment.getApplication(), KnowledgeDetailActivity::class.java)
            .putExtra("knowledge", KnowledgeArticle.KNOWLEDGE_01)
        val detail = Robolectric.buildActivity(KnowledgeDetailActivity::class.java, intent).setup().get()
        val list = detail.findViewById<RecyclerView>(R.id.rv_knowledge_detail)!!
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        val shown = texts(list)
        assertTrue(shown.toString(), shown.contains(detail.getString(R.string.hr2_knowledge_1)))
        assertTrue(shown.toString(), shown.any { it.startsWith("For most adults, a resting heart rate") })
    }
}
