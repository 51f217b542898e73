/*
 * Cancels any running reveal, then shows the whole wave at once or animates the target's visible
 * right edge from 0 to the view width over animDuration, redrawing on each frame.
 */
package lk

import android.animation.ValueAnimator
import heartrate.heartratemonitor.heartrateapp.heartratetracker.view.wave.WaveView

/** Reveals newly set wave data from left to right, or shows it at once. */
class WaveUpdate(val view: WaveView, val target: WaveView, val animIn: Boolean) : Runnable {
    override fun run() {
        // Cancelling first keeps two animators from writing visibleRect.right at once.
        target.waveAnimator?.cancel()
        val width = view.width.toFloat()
        if (!animIn) {
            target.visibleRect.right = width
            target.postInvalidate()
            return
        }
        target.waveAnimator = ValueAnimator.ofFloat(0f, width).apply {
            duration = target.animDuration
            addUpdateListener {
                target.visibleRect.right = it.animatedValue as Float
                target.postInvalidate()
            }
            start()
        }
    }
}
