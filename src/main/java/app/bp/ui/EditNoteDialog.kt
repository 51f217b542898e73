/*
 * Shows a non-hideable bottom sheet where the user picks note tags from a wrapping list and then
 * saves or closes. The adapter gets the selected and available tags, with an "add" entry placed in
 * front, and reports back through onResult before dismissing. setContentView is overridden so that
 * the sheet behaviour, the list and the buttons are set up whenever the lazy binding's root is
 * installed from onCreate.
 */
package app.bp.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.android.module.framework.adapter.EditNoteDialogAdapter
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.android.module.framework.weight.roundview.DJRoundTextView as RoundTextView
import databinding.EditNoteBinding
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

class EditNoteDialog(
    private val activity: Activity,
    selected: List<String>,
    tags: List<String>,
    private val colorIds: List<Int>,
    limit: Int,
    private val onResult: (Boolean, List<String>) -> Unit
) : BaseBottomSheetDialog(activity, 0) {

    /**
     * Gives the delegated property's generated getter a different JVM name from the public
     * getBinding() declared below.
     */
    @get:JvmName("lazyBinding")
    private val binding: EditNoteBinding by lazy {
        // Four views are only checked to be present and are not kept. Only btnSave, layerClose and
        // rvNotes go into the binding along with the root.
        val view = layoutInflater.inflate(R.layout.dialog_edit_note, null, false)

        // Views that are only checked for presence
        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.ac_tv_title)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ac_tv_title))
        val btnSave = ViewBindings.findChildViewById<RoundTextView>(view, R.id.btn_save)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_save))
        ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_close)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_close))
        val layerClose = ViewBindings.findChildViewById<Layer>(view, R.id.layer_close)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.layer_close))
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.rl_content)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rl_content))
        val rvNotes = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_notes)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rv_notes))

        return@lazy EditNoteBinding(view as ConstraintLayout, btnSave, layerClose, rvNotes)
    }

    /**
     * Built during construction, before onCreate. The tag list gets the add string at index 0, so
     * tags ["a", "b"] become [add, "a", "b"].
     */
    private val mAdapter = EditNoteDialogAdapter(
        activity,
        selected,
        ArrayList<String>().apply {
            add(activity.getString(R.string.edit_add))
            addAll(tags)
        },
        colorIds,
        limit,
    ) { saved, list ->
        onResult(saved, list)
        // When the adapter produces a result, onResult is called and the sheet then closes.
        dismiss()
    }

    fun getBinding() = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    /**
     * super.setContentView places the view inside the sheet container first. Only after that is
     * view.parent the view that BottomSheetBehavior.from can resolve.
     */
    override fun setContentView(view: View) {
        super.setContentView(view)
        val behavior = BottomSheetBehavior.from(view.parent as View)
        // isHideable false stops the sheet from being swiped away to hidden. The largest Int peek
        // height makes the collapsed state show as much of the sheet as fits.
        behavior.isHideable = false
        behavior.peekHeight = Int.MAX_VALUE

        // The flexbox manager lets the tag chips wrap across rows.
        val flexboxLayoutManager = FlexboxLayoutManager(activity)
        binding.rvNotes.layoutManager = flexboxLayoutManager
        binding.rvNotes.adapter = mAdapter

        binding.layerClose.setOnClickListener {
            dismiss()
        }

        binding.btnSave.setOnClickListener {
            // Saving always reports true with the adapter's selection order. Closing dismisses
            // without calling onResult.
            onResult(true, mAdapter.selectedOrdered)
            dismiss()
        }
    }

}
