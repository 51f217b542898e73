package app.bp.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

/** Views of dialog_add_note (app.bp.ui.NoteDialog). */
class NoteBinding(
    val root: ConstraintLayout,
    val acEtNote: AppCompatEditText,
    val acTvCancel: AppCompatTextView,
    @JvmField val acTvSave: AppCompatTextView,
    val vLine: View
)
