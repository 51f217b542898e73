/*
 * Finds a view by id in a fragment's root view; the !! throws NullPointerException if the fragment
 * has no view yet.
 */
package app.view

import android.view.View
import androidx.fragment.app.Fragment

object FragmentViewFinder : (Fragment, Int) -> View? {
    override fun invoke(fragment: Fragment, id: Int): View? {
        return fragment.view!!.findViewById(id)
    }
}
