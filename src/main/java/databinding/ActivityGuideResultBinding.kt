package databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Layer
import com.android.module.framework.weight.roundview.DJRoundTextView as RoundTextView

/** Views of the guide's last page. */
class ActivityGuideResultBinding(
    @JvmField val btnStartNow: RoundTextView,
    @JvmField val ivTips1: ImageView,
    @JvmField val ivTips2: ImageView,
    @JvmField val ivTips3: ImageView,
    @JvmField val layerClose: Layer,
    @JvmField val tvTips1: TextView,
    @JvmField val tvTips2: TextView,
    @JvmField val tvTips3: TextView,
    @JvmField val tvTitle: TextView,
)
