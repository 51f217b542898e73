package databinding

import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.android.module.framework.weight.roundview.DJRoundTextView as RoundTextView

/** Views of dialog_edit_note (app.bp.ui.EditNoteDialog). */
class EditNoteBinding(
    val root: ConstraintLayout,
    val btnSave: RoundTextView,
    val layerClose: Layer,
    val rvNotes: RecyclerView
)
