/*
 * Inflates the guide dialog layout once and hands back its pager, next button and close layer as
 * fields.
 */
package app.bp.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

/** The views of layout/dialog_guide (app.bp.ui.GuideDialog). */
class GuideBinding(
    @JvmField val root: View,
    @JvmField val pager: ViewPager2,
    @JvmField val nextButton: TextView,
    @JvmField val layer: View
) {
    companion object {
        fun inflate(inflater: LayoutInflater): GuideBinding {
            val root = inflater.inflate(R.layout.dialog_guide, null, false)
            // Each !! makes a layout that lacks one of these ids fail here at inflation rather
            // than at first use.
            return GuideBinding(
                root,
                root.findViewById<ViewPager2>(R.id.pager)!!,
                root.findViewById<TextView>(R.id.btn_next)!!,
                root.findViewById<View>(R.id.layer_close)!!
            )
        }
    }
}
