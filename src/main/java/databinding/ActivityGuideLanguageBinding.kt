package databinding

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.android.module.framework.weight.roundview.DJRoundTextView as RoundTextView

/** The views of activity_guide_language. */
class ActivityGuideLanguageBinding(
    val chooseText: AppCompatTextView,
    val layout: ConstraintLayout,
    val startButton: RoundTextView,
    val recyclerView: RecyclerView
)
