package databinding

import androidx.appcompat.widget.AppCompatImageView
import com.android.module.framework.weight.UnitCheckLayout

/** The views of activity_unit that UnitActivity reads. */
class UnitBinding(
    val bsCheckLayout: UnitCheckLayout,
    val heightCheckLayout: UnitCheckLayout,
    val ivBack: AppCompatImageView,
    val weightCheckLayout: UnitCheckLayout
)
