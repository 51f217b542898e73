/*
 * Pairs the blood-sugar history fragment's root with its list, which bind finds under that root
 * and asserts is non-null.
 */
package databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

/** Views of fragment_bs_history (BSHistoryFragment). */
class FragmentBsHistoryBinding(val root: View, val rvHistory: RecyclerView) {
    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentBsHistoryBinding(view, view.findViewById<RecyclerView>(R.id.rv_history)!!)
    }
}
