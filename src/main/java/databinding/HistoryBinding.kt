package databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

/** Views of fragment_history (the heart-rate and blood-pressure history lists). */
class HistoryBinding(val root: View, val recyclerView: RecyclerView) {
    companion object {
        @JvmStatic
        fun bind(view: View) = HistoryBinding(view, view.findViewById<RecyclerView>(R.id.recyclerView)!!)
    }
}
