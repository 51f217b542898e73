/*
 * Keeps the heart pulsing by deciding at each animation end whether to replay the animator or
 * reverse it.
 */
package ui.home

import android.animation.Animator
import android.animation.ValueAnimator
import androidx.lifecycle.lifecycleScope
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.home.HomeFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Heart animation listener: restarts the animator at full scale, otherwise reverses it after a short delay
internal class HeartAnimListener(
    private val fragment: HomeFragment,
    private val animator: ValueAnimator
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        // This is an exact float comparison, so only an animatedValue of exactly 1.0f restarts the
        // animator; any other value, or null, takes the reverse path.
        if (fragment.pulseAnimator?.animatedValue == 1.0f) {
            // Posting defers the restart until after this end callback returns.
            fragment.binding.heartContainer.post { animator.start() }
        } else {
            fragment.lifecycleScope.launch {
                delay(300L)
                // The reverse is skipped if the fragment was detached during the 300 ms wait.
                if (fragment.isAdded) animator.reverse()
            }
        }
    }
    /**
     * The remaining callbacks are no-ops.
     */
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
