/*
 * A frame layout holding one full-size LottieAnimationView that is loaded by asset path. The inner
 * view is a plain field for callers that need more control.
 */
package androidx.appcompat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView

/** The wrapper view of ui.dialog.FullLoadingDialog: one LottieAnimationView that plays an animation asset. */
class LottieView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    @JvmField
    val animationView = LottieAnimationView(context)

    init {
        addView(animationView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setLottiePath(path: String) {
        // path names an animation file in the app's assets.
        animationView.setAnimation(path)
    }
}
