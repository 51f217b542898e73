package guide

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.guide.GuideMeasureView2

/** Once the hand is on the camera, the point starts pulsing. */
class HeightAnimEndListener(val view: GuideMeasureView2) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.pulseAnimator.start()
    }
}
