package layoutbinding

import android.widget.EditText
import androidx.constraintlayout.helper.widget.Layer
import com.android.module.framework.weight.roundview.DJRoundTextView as RoundTextView

/** Views of the guide's "latest BPM" page. */
class GuideLatestBinding(
    @JvmField val btnNext: RoundTextView,
    @JvmField val etBpmValue: EditText,
    @JvmField val layerClose: Layer,
    @JvmField val layerForgot: Layer,
)
