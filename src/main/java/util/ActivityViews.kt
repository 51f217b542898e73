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
