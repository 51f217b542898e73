/*
 * Holds the language list and close button found in an activity's content by id; bind throws
 * NullPointerException when either id is missing from the layout.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.databinding

import android.view.View
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

/** The views of activity_language_set that LanguageSetActivity reads. */
class ActivityLanguageSetBinding(val mRecyclerView: RecyclerView, val ivClose: View) {
    companion object {
        @JvmStatic
        fun bind(activity: ComponentActivity) = ActivityLanguageSetBinding(
            activity.findViewById<RecyclerView>(R.id.mRecyclerView)!!,
            activity.findViewById<View>(R.id.iv_close)!!
        )
    }
}
