package heartrate.heartratemonitor.heartrateapp.heartratetracker

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The texts of a view and its children, in order, for the tests' checks of what a screen shows. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
