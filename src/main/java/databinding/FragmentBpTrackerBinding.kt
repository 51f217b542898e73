/*
 * Wraps the blood-pressure tracker fragment's root together with its pager, tab layout and add
 * button, which the companion's bind finds.
 */
package databinding

import android.view.View
import com.android.module.framework.view.TrackerTabLayout
import com.android.module.framework.weight.MyViewPager
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

/** Views of fragment_bp_tracker (BPTrackerFragment). */
class FragmentBpTrackerBinding(
    val root: View,
    val viewPage: MyViewPager,
    val tabLayout: TrackerTabLayout,
    val btnAdd: View
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentBpTrackerBinding(
            view,
            view.findViewById<MyViewPager>(R.id.view_page)!!,
            view.findViewById<TrackerTabLayout>(R.id.tab_layout)!!,
            view.findViewById<View>(R.id.btn_add)!!
        )
    }
}
