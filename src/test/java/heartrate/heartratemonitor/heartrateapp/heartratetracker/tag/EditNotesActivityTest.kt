/*
 * Drives EditNotesActivity under Robolectric and checks the tag page that its ViewPager2 shows for
 * a given type. Each test starts the screen with a type extra, finds the resumed TagsFragment that
 * sits at the pager's current item, and opens that page's add-tag dialog. The tests cover the
 * dialog's rules (blank names, repeated names, the length cut), which page each type opens on, and
 * tags saved by one start being read back by a fresh one. The last test checks that the
 * blood-pressure add screen's notes dialog opens this editor for a result. The order of steps
 * matters: start idles the main looper before shownPage looks for resumed fragments, and banners
 * are read from the window manager rather than from the layout.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.tag

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.bp.viewmodel.HealthRecord
import com.android.module.bp.ui.BPAddRecordActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWindowManagerImpl
import tags.TagsFragment

@RunWith(RobolectricTestRunner::class)
class EditNotesActivityTest {
    // the extra's key is a hidden string; its decoder hands back "", the key the screen reads
    private fun start(type: Int): EditNotesActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), EditNotesActivity::class.java).putExtra("", type)
        val activity = Robolectric.buildActivity(EditNotesActivity::class.java, intent).setup().get()
        // Idling lets the pager attach and resume its pages. Without it, shownPage's single()
        // would find no match and throw.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * ViewPager2's FragmentStateAdapter tags each page "f" plus its item id, and this lookup takes
     * that id to be the position. single() throws when no resumed page, or more than one, matches.
     */
    private fun EditNotesActivity.shownPage(): TagsFragment {
        val pager = findViewById<ViewPager2>(R.id.viewpager)!!
        return supportFragmentManager.fragments.filterIsInstance<TagsFragment>().single { it.isResumed && it.view != null &&
            it == supportFragmentManager.findFragmentByTag("f" + pager.currentItem) }
    }

    /**
     * The assertion makes a click that opened nothing fail here rather than later.
     */
    private fun TagsFragment.openNoteDialog(): Dialog {
        requireView().findViewById<View>(R.id.tv_add_tag)!!.performClick()
        return ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }
    }

    /**
     * These messages are added straight to the window, not to the activity's layout. One counts
     * when any text inside it equals the string.
     */
    private fun bannerShown(activity: EditNotesActivity, text: Int) =
        (shadowOf(activity.windowManager) as ShadowWindowManagerImpl).views.any { texts(it).contains(activity.getString(text)) }


    @Test
    fun theNewTagDialogRefusesEmptyAndSameNamesAndCutsLongOnes() {
        val activity = start(2)
        val page = activity.shownPage()
        val dialog = page.openNoteDialog()
        val field = dialog.findViewById<EditText>(R.id.ac_et_note)!!
        val save = dialog.findViewById<View>(R.id.ac_tv_save)!!
        // A name of only spaces is refused, and a banner asks for a name.
        field.setText("   ")
        save.performClick()
        assertTrue(bannerShown(activity, R.string.enter_a_name_for_tag))
        // The field itself cuts the text while typing. "a name of more than twenty" keeps its
        // first 20 characters, which are "a name of more than " with the trailing space.
        field.setText("a name of more than twenty")
        assertEquals("a name of more than ", field.text.toString())
        save.performClick()
        // The stored tag loses the trailing space: "a name of more than " is saved as "a name of
        // more than".
        assertEquals(listOf("a name of more than"), page.tags)

        Thread.sleep(600) // the add button ignores taps within 600 ms of wall-clock time
        val again = page.openNoteDialog()
        again.findViewById<EditText>(R.id.ac_et_note)!!.apply {
            setText("a name of more than")
            onEditorAction(EditorInfo.IME_ACTION_DONE) // the keyboard's Done saves too
        }
        // A repeated name keeps the dialog open and adds nothing.
        assertTrue(again.isShowing)
        assertTrue(bannerShown(activity, R.string.entered_same_name))
        assertEquals(listOf("a name of more than"), page.tags)
        // Text typed before Cancel is thrown away, so the list still holds one tag.
        again.findViewById<EditText>(R.id.ac_et_note)!!.setText("cancelled")
        again.findViewById<View>(R.id.ac_tv_cancel)!!.performClick()
        assertFalse(again.isShowing)
        assertEquals(listOf("a name of more than"), page.tags)
    }

    @Test
    fun opensOnThePageOfTheTypeAskedFor() {
        val activity = start(3)
        // Type 3 lands on pager item 1, and that page reports type 3.
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.viewpager)!!.currentItem)
        assertEquals(3, activity.shownPage().type)
    }

    @Test
    fun savedTagsComeBackOnReopening() {
        val activity = start(4)
        val page = activity.shownPage()
        assertEquals(4, page.type)
        val dialog = page.openNoteDialog()
        dialog.findViewById<EditText>(R.id.ac_et_note)!!.setText("after coffee")
        dialog.findViewById<View>(R.id.ac_tv_save)!!.performClick()
        assertFalse(dialog.isShowing)
        // The page holds the new tag as a pending change until the activity's own save button
        // persists it and finishes the screen.
        assertTrue(page.hasChanges())
        activity.findViewById<View>(R.id.acb_save)!!.performClick()
        assertTrue(activity.isFinishing)

        // A fresh activity with the same type reads the saved tag back, both in its list and in
        // its first row view.
        val reopened = start(4).shownPage()
        val rows = reopened.requireView().findViewById<LinearLayout>(R.id.ll_tags)!!
        assertEquals(listOf("after coffee"), reopened.tags)
        assertEquals("after coffee", (rows.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun aNotesDialogsAddEntryOpensTheTagEditor() {
        // A plain host activity only serves to capture the intent that BPAddRecordActivity.start
        // sends. The add screen is then built from that intent.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        BPAddRecordActivity.start(host, HealthRecord(0))
        val add = Robolectric.buildActivity(BPAddRecordActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        add.findViewById<View>(R.id.tv_notes)!!.performClick()
        val notes = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_notes)!!
        // Measuring and laying out makes the list bind its rows. Without this,
        // findViewHolderForAdapterPosition returns null.
        notes.measure(0, 0); notes.layout(0, 0, 1000, 1000)
        notes.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cl_item_root)!!.performClick()
        val opened = shadowOf(add).nextStartedActivityForResult
        assertEquals(EditNotesActivity::class.java.name, opened.intent.component!!.className)
        // The editor is started for a result with request code 1001.
        assertEquals(1001, opened.requestCode)
    }
}
