package pj

import android.widget.TextView
import androidx.constraintlayout.helper.widget.Layer
import com.android.module.framework.weight.roundview.DJRoundTextView as RoundTextView
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.indicator.IndicatorView

/** Views of the camera-permission guide. */
class GuideBinding(
    @JvmField val btnClose: Layer,
    @JvmField val btnNext: RoundTextView,
    @JvmField val indicator: IndicatorView,
    @JvmField val tvIndex: RoundTextView,
    @JvmField val tvTitle: TextView,
    @JvmField val viewPager: BannerViewPager,
)
