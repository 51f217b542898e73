/*
 * Holds the root and three child views of a heart-rate zone row; bind looks each one up by id once
 * per row view.
 */
package ui

import android.view.View
import android.widget.TextView
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

/** Views of item_bpm_interval (IntervalAdapter's heart-rate zone row). */
class FilterDialogHolder(
    val root: View,
    val colorView: View,
    val nameView: TextView,
    val rangeView: TextView
) {
    companion object {
        /**
         * Each lookup ends in !!, so a layout lacking any of the three ids fails here.
         */
        @JvmStatic
        fun bind(view: View) = FilterDialogHolder(
            view,
            view.findViewById<View>(R.id.view_zone_color)!!,
            view.findViewById<TextView>(R.id.tv_zone_name)!!,
            view.findViewById<TextView>(R.id.tv_zone_range)!!
        )
    }
}
