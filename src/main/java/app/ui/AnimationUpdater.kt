/*
 * Writes the animator's current value into one of five targets on every frame, picked by kind.
 * Kind 0 scales an AppConstants container height by a Float fraction of its stored
 * containerHeight. Kind 1 sets a TrackerFragment2 bar width from an Int. Kinds 2 and 3 hand the
 * frame to static helpers on the guide views, and any other kind moves a WaveView clip edge. The
 * target is cast on each frame, so a kind paired with the wrong target type throws
 * ClassCastException.
 */
package app.ui

import android.animation.ValueAnimator
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.me.TrackerFragment2
import app.util.AppUtils2
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.guide.GuideMeasureView
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.guide.GuideMeasureView2
import heartrate.heartratemonitor.heartrateapp.heartratetracker.view.wave.WaveView

/**
 * Animator update listener that applies the animated value to [target] according to [kind].
 */
class AnimationUpdater(
    val target: Any?,
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val controller = target as AppConstants
                val container = controller.binding.clContainer
                val lp = container.layoutParams as ConstraintLayout.LayoutParams
                val animatedFraction = animation.animatedValue as Float
                val originalHeight = controller.containerHeight
                // The fraction times the stored height is truncated, so 0.5 with containerHeight
                // 600 gives 300 px; containerHeight must already hold a measured value by then.
                lp.height = (animatedFraction * originalHeight).toInt()
                // Reassigning layoutParams is what requests a new layout pass; changing the height
                // field alone would not resize the view.
                container.layoutParams = lp
            }

            1 -> {
                val fragment = target as TrackerFragment2
                if (fragment.K()) {
                    val animatedWidth = animation.animatedValue as Int
                    val maxW = (fragment.chartWidth.value as Number).toInt()
                    // The label is hidden once the width is at or below chartWidth; in the shown
                    // code only ReverseAnimationUpdater kind 2 makes it visible again.
                    if (animatedWidth <= maxW) {
                        fragment.binding.barLabel.visibility = View.GONE
                    }
                    val bar = fragment.binding.animatedBar
                    val chartLp = bar.layoutParams ?: throw NullPointerException(AppUtils2.decode("", ""))
                    chartLp.width = animatedWidth
                    bar.layoutParams = chartLp
                }
            }

            2 -> GuideMeasureView.recalculateHandTranslationY(target as GuideMeasureView, animation)
            3 -> GuideMeasureView2.updateAllAlpha(target as GuideMeasureView2, animation)
            else -> {
                val wv = target as WaveView
                // Moving the clip's right edge reveals the wave progressively; postInvalidate
                // schedules the redraw and can be called off the UI thread.
                wv.clipRect.right = animation.animatedValue as Float
                wv.postInvalidate()
            }
        }
    }
}
