/*
 * Wraps an inflated fragment_bs_tracker view together with its pager, add button, tab layout and
 * the average, min and max text views, each looked up once when bind runs.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.databinding

import android.view.View
import android.widget.TextView
import com.android.module.framework.view.TrackerTabLayout
import com.android.module.framework.weight.MyViewPager
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

/** Views of fragment_bs_tracker (BsTrackerFragment). */
class FragmentBsTrackerBinding(
    val root: View,
    val viewPage: MyViewPager,
    val btnAdd: View,
    val tabLayout: TrackerTabLayout,
    val acTvAverageValue: TextView,
    val acTvMinValue: TextView,
    val acTvMaxValue: TextView
) {
    companion object {
        /**
         * bind searches only the given root's subtree and keeps that root as passed; if any of the
         * six ids is missing, the non-null assertion throws NullPointerException.
         */
        @JvmStatic
        fun bind(view: View) = FragmentBsTrackerBinding(
            view,
            view.findViewById<MyViewPager>(R.id.view_page)!!,
            view.findViewById<View>(R.id.btn_add)!!,
            view.findViewById<TrackerTabLayout>(R.id.tab_layout)!!,
            view.findViewById<TextView>(R.id.ac_tv_average_value)!!,
            view.findViewById<TextView>(R.id.ac_tv_min_value)!!,
            view.findViewById<TextView>(R.id.ac_tv_max_value)!!
        )
    }
}
