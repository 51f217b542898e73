package heartrate.heartratemonitor.heartrateapp.heartratetracker.tag

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.bp.viewmodel.HealthRecord
import com.android.module.bp.ui.BPAddRecordActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import tags.TagsFragment

@RunWith(RobolectricTestRunner::class)
class EditNotesActivityTest {
    // the extra's key is a hidden string; its decoder hands back "", the key the screen reads
    private fun start(type: Int): EditNotesActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), EditNotesActivity::class.java).putExtra("", type)
        val activity = Robolectric.buildActivity(EditNotesActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun EditNotesActivity.shownPage(): TagsFragment {
        val pager = findViewById<ViewPager2>(R.id.viewpager)!!
        return supportFragmentManager.fragments.filterIsInstance<TagsFragment>().single { it.isResumed && it.view != null &&
            it == supportFragmentManager.findFragmentByTag("f" + pager.currentItem) }
    }

    @Test
    fun opensOnThePageOfTheTypeAskedFor() {
        val activity = start(3)
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.viewpager)!!.currentItem)
        assertEquals(3, activity.shownPage().type)
    }

    @Test
    fun savedTagsComeBackOnReopening() {
        val activity = start(4)
        val page = activity.shownPage()
        assertEquals(4, page.type)
        page.requireView().findViewById<EditText>(R.id.et_tag)!!.setText("after coffee")
        page.requireView().findViewById<View>(R.id.tv_add_tag)!!.performClick()
        assertTrue(page.hasChanges())
        activity.findViewById<View>(R.id.acb_save)!!.performClick()
        assertTrue(activity.isFinishing)

        val reopened = start(4).shownPage()
        val rows = reopened.requireView().findViewById<LinearLayout>(R.id.ll_tags)!!
        assertEquals(listOf("after coffee"), reopened.tags)
        assertEquals("after coffee", (rows.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun aNotesDialogsAddEntryOpensTheTagEditor() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        BPAddRecordActivity.start(host, HealthRecord(0))
        val add = Robolectric.buildActivity(BPAddRecordActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        add.findViewById<View>(R.id.tv_notes)!!.performClick()
        val notes = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_notes)!!
        notes.measure(0, 0); notes.layout(0, 0, 1000, 1000)
        notes.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cl_item_root)!!.performClick()
        val opened = shadowOf(add).nextStartedActivityForResult
        assertEquals(EditNotesActivity::class.java.name, opened.intent.component!!.className)
        assertEquals(1001, opened.requestCode)
    }
}
