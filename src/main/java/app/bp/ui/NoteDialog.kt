/*
 * Bottom note-entry dialog that checks a name and passes it to onSave. Save rejects an empty name
 * first, then any name the validator flags as a duplicate, then a name over 20 characters. Only a
 * name that passes all three is saved and closes the dialog. Closing goes through
 * KeyboardDismissDialog.dismiss(), which hides the keyboard.
 */
package app.bp.ui

import android.app.Activity
import android.os.Bundle
import android.text.Selection
import android.view.WindowManager
import com.brinevo.pudding.PuddingHelper
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

class NoteDialog(
    private val activity: Activity,
    private val validator: (String) -> Boolean,
    private val onSave: (String) -> Unit
) : KeyboardDismissDialog(activity) {

    val binding by lazy {
        NoteBindingInitializer(this).create()
    }

    override fun onOutsideTouch() {
        super.dismiss()
    }

    fun handleSave() {
        // The name is trimmed first, so a name made only of spaces counts as empty.
        val noteName = binding.acEtNote.text?.toString()?.trim()

        when {
            noteName.isNullOrEmpty() -> {
                PuddingHelper.showError(
                    activity,
                    activity.getString(R.string.enter_a_name_for_tag)
                )
            }

            validator(noteName) -> {
                PuddingHelper.showError(
                    activity,
                    activity.getString(R.string.entered_same_name)
                )
            }

            // Example: a 25-character name is cut to its first 20 characters, the cursor moves to
            // the end, and nothing is saved. Pressing save again saves those 20 characters.
            validateLength(noteName) -> {
                onSave(noteName)
                super.dismiss()
            }
        }
    }

    fun handleCancel() {
        super.dismiss()
    }

    override fun dismiss() {
        super.dismiss()
    }

    fun validateLength(content: String?): Boolean {
        // Null counts as invalid. Truncating calls setText, which re-enters this method through
        // NoteTextWatcher with 20 characters and returns true, so it stops there.
        content ?: return false
        val max = 20
        return if (content.length > max) {
            binding.acEtNote.setText(content.subSequence(0, max))
            Selection.setSelection(binding.acEtNote.text, max)
            false
        } else true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Content is set before super.onCreate, which then anchors the window at the bottom and
        // applies the slide animation.
        setContentView(binding.root)
        super.onCreate(savedInstanceState)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window?.setDimAmount(0f)
        binding.acEtNote.apply {
            requestFocus()
            isFocusable = true
        }
        binding.acEtNote.addTextChangedListener(NoteTextWatcher(this))
        binding.acEtNote.setOnEditorActionListener(EditorActionListener(this))
        binding.acTvSave.setOnClickListener(ViewActionListener(this, 0))
        binding.acTvCancel.setOnClickListener(ClickDispatcher(this, 0))
    }

}
