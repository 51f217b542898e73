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

/** The first view, in order, whose text is [text]: the row or button a user would tap by its word. */
fun findText(view: View, text: String): View? {
    if (view is TextView && view.text.toString() == text) return view
    if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
    return null
}
