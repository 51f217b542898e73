/*
 * The two constructors pick the mode. The NoteAdapter one toggles the title in the adapter's
 * selected set and restyles the chip. The EditNoteDialogAdapter one works on the dialog's ordered
 * selection and redraws the holder's row. Each click runs whichever adapter is non-null.
 */
package listener

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.android.module.framework.adapter.EditNoteDialogAdapter
import com.android.module.framework.adapter.NoteAdapter
import com.chad.library.adapter.base.BaseViewHolder
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.tag.EditNotesActivity

/** A tap on a tag chip: toggles it (up to the limit) or, on the "add" entry, hands the selection back and opens the tag editor. */
class TagClickListener private constructor(
    private val noteAdapter: NoteAdapter?,
    private val title: String,
    private val textView: TextView?,
    private val dialogAdapter: EditNoteDialogAdapter?,
    private val holder: BaseViewHolder?
) : View.OnClickListener {
    constructor(adapter: NoteAdapter, title: String, tv: TextView) : this(adapter, title, tv, null, null)
    constructor(tagId: String, adapter: EditNoteDialogAdapter, holder: BaseViewHolder) :
        this(null, tagId, null, adapter, holder)

    override fun onClick(v: View) {
        // remove returns false when the title was not selected, so one call either deselects the
        // title or, failing that, selects it.
        noteAdapter?.let { adapter ->
            if (!adapter.selected.remove(title)) adapter.selected.add(title)
            NoteAdapter.styleTag(textView!!, title in adapter.selected)
            adapter.onSelectionChanged(adapter.selected)
        }
        dialogAdapter?.let { adapter ->
            if (title == adapter.activity.getString(R.string.edit_add)) {
                adapter.onSelectionChanged(false, adapter.selectedOrdered)
                // the tag editor; AddBmiDataActivity reopens its notes on this request code
                adapter.activity.startActivityForResult(Intent(adapter.activity, EditNotesActivity::class.java), 1001)
                return
            }
            // A new title is added only while the selection is below maxSelect: with maxSelect 3
            // and three chosen, a fourth tap changes nothing, but tapping a chosen title still
            // removes it.
            if (!adapter.selectedOrdered.remove(title) && adapter.selectedOrdered.size < adapter.maxSelect) {
                adapter.selectedOrdered.add(title)
            }
            adapter.notifyItemChanged(holder!!.adapterPosition)
        }
    }
}
