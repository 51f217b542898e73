package databinding

import android.widget.TextView
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.module.framework.weight.roundview.DJRoundTextView as RoundTextView

/** Views of layout/dialog_common, found by app.bp.ui.CommonDialogBinder. */
class DialogButtonsBinding(
    val root: ConstraintLayout,
    val btnNeg: Layer,
    val btnPos: Layer,
    val tvMessage: TextView,
    val tvNeg: RoundTextView,
    val tvPos: RoundTextView,
    val tvTitle: TextView
)
