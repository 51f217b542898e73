package round

import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

/** Marks the DJRound* views, whose corners a [RoundDelegate] rounds. */
interface RoundDelegateOwner

/** Rounds a view's corners by app:rRadius: its outline becomes that rounded rectangle and clips the view. */
class RoundDelegate(private val view: View, attrs: AttributeSet) {
    private val radius: Float

    init {
        val array = view.context.obtainStyledAttributes(attrs, R.styleable.RoundCorner)
        radius = array.getDimension(R.styleable.RoundCorner_rRadius, 0f)
        array.recycle()
    }

    /** Applies the rounded outline for the view's current bounds. */
    fun refresh() {
        if (radius <= 0f) return
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                outline.setRoundRect(0, 0, v.width, v.height, radius)
            }
        }
        view.clipToOutline = true
    }
}
