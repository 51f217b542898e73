package app.me

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup

/** End of the tracker tab's add-button animation: the button takes its width back and the tap goes to the list. */
class WidthAnimatorListener(private val fragment: TrackerFragment) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (!fragment.isAdded) return
        val addRecord = fragment.binding.addRecord
        addRecord.contentView.visibility = View.VISIBLE
        addRecord.addRecordButton.layoutParams = addRecord.addRecordButton.layoutParams.apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        fragment.trackerFragment?.setupSpace(addRecord.space)
    }
}
