package databinding

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.android.module.framework.view.ScreenTopMarginLayout
import com.android.module.framework.weight.roundview.DJRoundTextView as RoundTextView

/** Views of dialog_filter (app.bp.ui.FilterDialog). */
class DialogFilterBinding(
    val root: ScreenTopMarginLayout,
    val btnSave: RoundTextView,
    val ivClean: AppCompatImageView,
    val ivClose: AppCompatImageView,
    val rvRecord: RecyclerView,
    val tvTitle: TextView
)
