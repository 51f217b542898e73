package util

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/** The root view of an activity's content layout. */
object ActivityViews {
    @JvmStatic
    fun findRootView(activity: Activity): View =
        activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
}

/** The root view of this activity's content layout (extension form). */
fun Activity.findRootView(): View = ActivityViews.findRootView(this)
