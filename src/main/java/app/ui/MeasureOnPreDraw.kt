package app.ui

import android.view.ViewTreeObserver

/**
 * Records the container's measured height once before the first draw and starts the container animation.
 */
class MeasureOnPreDraw(
    val owner: AppConstants
) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        val vto = owner.binding.clContainer.viewTreeObserver
        vto.removeOnPreDrawListener(this)
        if (owner.containerHeight < 0) {
            owner.containerHeight = owner.binding.clContainer.measuredHeight
        }
        owner.startContainerAnimation()
        return false
    }
}
