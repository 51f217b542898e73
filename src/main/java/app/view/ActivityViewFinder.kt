/*
 * A function object that finds a view by id in an activity, returning null when no view has that
 * id.
 */
package app.view

import android.app.Activity
import android.view.View

object ActivityViewFinder : (Activity, Int) -> View? {
    override fun invoke(activity: Activity, id: Int): View? {
        return activity.findViewById(id)
    }
}
