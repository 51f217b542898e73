package guide

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.guide.GuideMeasureView2

/** Loops the guide animation set until its listeners are removed. */
class AnimatorSetListener(val view: GuideMeasureView2) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        animation.start()
    }
}
