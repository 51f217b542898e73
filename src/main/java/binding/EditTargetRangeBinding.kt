package binding

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/** Views of activity_edit_target_range (EditTargetRangeActivity). */
class EditTargetRangeBinding(
    val helpIcon: AppCompatImageView,
    val unitText: AppCompatTextView,
    val helpLayout: ConstraintLayout,
    val closeIcon: ImageView,
    val rangeList: RecyclerView,
    val dialogBackground: View
)
