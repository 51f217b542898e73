/*
 * When the fade-out animator ends, sets the hand, point and grid to fully transparent, and sets
 * the phone transparent only while showHint is true.
 */
package guide

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.guide.GuideMeasureView2

/** The fade-out step leaves the hand, phone, point and grid hidden. */
class FadeOutListener(val view: GuideMeasureView2) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        val binding = view.binding
        binding.hand.alpha = 0f
        // With showHint false the phone keeps whatever alpha it had when the fade ended.
        if (view.showHint) {
            binding.phone.alpha = 0f
        }
        binding.point.alpha = 0f
        binding.grid.alpha = 0f
    }
}
