/*
 * Applies the animator's value per frame like AnimationUpdater, but with its own kind table. Kind
 * 0 scales the AppConstants container height, kind 1 sets any View's height to an Int, and kind 2
 * resizes the TrackerFragment2 bar and restores its label. Kind 3 delegates to GuideMeasureView,
 * and any other kind moves a WaveView2 clip edge. Each branch casts target, so kind and target
 * type must agree.
 */
package app.ui

import android.animation.ValueAnimator
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.me.TrackerFragment2
import app.util.AppUtils2
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.guide.GuideMeasureView
import heartrate.heartratemonitor.heartrateapp.heartratetracker.view.wave.WaveView2

/**
 * Animator update listener that applies the animated value to [target] according to [kind].
 */
class ReverseAnimationUpdater(
    val target: Any?,
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val controller = target as AppConstants
                val container = controller.binding.clContainer
                val margin = container.layoutParams as ConstraintLayout.LayoutParams
                val value = animation.animatedValue as Float
                // For example, a value of 0.25 with containerHeight 800 gives a height of 200 px.
                margin.height = (value * controller.containerHeight).toInt()
                container.layoutParams = margin
            }

            1 -> {
                val view = target as View
                val value = animation.animatedValue as Int
                // A view with no layout params, for example one not yet added to a parent, throws
                // here instead of being resized.
                val lp = view.layoutParams ?: throw NullPointerException(AppUtils2.decode("", ""))
                lp.height = value
                // Setting layoutParams again triggers the relayout that applies the new height.
                view.layoutParams = lp
            }

            2 -> {
                val fragment = target as TrackerFragment2
                if (fragment.K()) {
                    val animatedWidth = animation.animatedValue as Int
                    val currentWidth = (fragment.chartWidth.value as Number).toInt()
                    // This mirrors AnimationUpdater kind 1: a width of 300 against a chartWidth of
                    // 300 shows the label again, while 299 leaves its visibility unchanged.
                    if (animatedWidth >= currentWidth) {
                        fragment.binding.barLabel.visibility = View.VISIBLE
                    }
                    val bar = fragment.binding.animatedBar
                    val barLp = bar.layoutParams ?: throw NullPointerException(AppUtils2.decode("", ""))
                    barLp.width = animatedWidth
                    bar.layoutParams = barLp
                }
            }

            3 -> GuideMeasureView.updateGuideAnimation(target as GuideMeasureView, animation)

            else -> {
                val view = target as WaveView2
                view.clipRect.right = animation.animatedValue as Float
                // Clipping to the animated right edge reveals more of the wave on each frame;
                // postInvalidate requests the redraw.
                view.postInvalidate()
            }
        }
    }
}
