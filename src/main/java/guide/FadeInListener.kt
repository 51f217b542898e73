/*
 * Listener for the guide's fade-in step: the moment that animator starts, it cancels the view's
 * pulse animator.
 */
package guide

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.guide.GuideMeasureView2

/** The fade-in step stops the point's pulse. */
class FadeInListener(val view: GuideMeasureView2) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        view.pulseAnimator.cancel()
    }
}
