/*
 * Pairs a fragment_info root view with its rv_list RecyclerView; bind throws NullPointerException
 * if rv_list is absent under that root.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

/** The views of fragment_info that InfoFragment reads. */
class FragmentInfoBinding(val root: View, val rvList: RecyclerView) {
    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentInfoBinding(view, view.findViewById(R.id.rv_list)!!)
    }
}
