/*
 * Shows one type's note tags as clickable rows and keeps two lists: tags, which the user edits,
 * and saved, the last stored list. onCreate fills both, either from the preference store or, after
 * recreation, from the instance state. initView wires the add button and draws the rows, and each
 * add or remove redraws them all. hasChanges compares the two lists, and saveTags writes a list as
 * a JSON array and makes it the new baseline.
 */
package tags

import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import app.bp.ui.NoteDialog
import app.view.setDebouncedClickListener
import base.BaseFragment
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import org.json.JSONArray

/**
 * One page of EditNotesActivity: the note tags of one type, which the user adds to and removes from. [tags] is the
 * page's current list; saveTags stores a list for the type, and it comes back when the page opens again.
 */
class TagsFragment : BaseFragment() {

    /**
     * Read lazily from the arguments set by newInstance; a fragment built without arguments fails
     * in requireArguments.
     */
    val type: Int by lazy { requireArguments().getInt(ARG_TYPE) }

    val tags: MutableList<String> = mutableListOf()

    private var saved: List<String> = emptyList()
    private var loaded = false

    override fun getLayoutId(): Int = R.layout.fragment_tags

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // saved is reloaded on every onCreate, while loaded keeps tags from being filled twice if
        // onCreate runs again on this instance. A restored list wins over the stored one, so
        // unsaved edits survive recreation.
        saved = loadTags(requireContext(), type)
        if (!loaded) {
            tags.addAll(savedInstanceState?.getStringArrayList(ARG_TAGS) ?: saved)
            loaded = true
        }
    }

    override fun initView() {
        requireView().findViewById<TextView>(R.id.tv_add_tag)!!.setDebouncedClickListener {
            // The first lambda lets the dialog ask whether a text is already one of the tags; the
            // second adds the accepted text and redraws.
            NoteDialog(requireActivity(), { tags.contains(it) }) {
                tags.add(it)
                showTags()
            }.show()
        }
        showTags()
    }

    private fun showTags() {
        val container = view?.findViewById<LinearLayout>(R.id.ll_tags) ?: return
        container.removeAllViews()
        for (tag in tags) {
            val row = layoutInflater.inflate(R.layout.item_tag, container, false)
            (row as TextView).text = tag
            row.setDebouncedClickListener {
                tags.remove(tag)
                showTags()
            }
            container.addView(row)
        }
    }

    /**
     * List equality is ordered: stored [a, b] and edited [b, a] count as a change.
     */
    fun hasChanges(): Boolean = tags != saved

    fun saveTags(list: List<String>) {
        // With no context attached, nothing is written and the baseline stays as it was.
        val context = context ?: return
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(KEY_PREFIX + type, JSONArray(list).toString()).apply()
        saved = list.toList()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putStringArrayList(ARG_TAGS, ArrayList(tags))
    }

    companion object {
        private const val ARG_TYPE = "type"
        private const val ARG_TAGS = "tags"
        private const val PREFS = "note_tags"
        private const val KEY_PREFIX = "tags_"

        @JvmStatic
        fun newInstance(type: Int) = TagsFragment().apply {
            arguments = Bundle().apply { putInt(ARG_TYPE, type) }
        }

        /** The stored tags of [type]; none before the first save. */
        @JvmStatic
        fun loadTags(context: Context, type: Int): List<String> {
            // Each type has its own key, e.g. type 2 is stored under tags_2. A stored text that is
            // not a JSON array makes JSONArray throw.
            val text = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_PREFIX + type, null)
                ?: return emptyList()
            val array = JSONArray(text)
            return List(array.length()) { array.getString(it) }
        }
    }
}
