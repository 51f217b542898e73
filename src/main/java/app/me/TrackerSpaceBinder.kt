/*
 * A view callback that, when invoked with any view, hands the home layout's space view to the
 * activity's filter fragment if one is set.
 */
package app.me

import android.view.View
import databinding.InnerHomeBinding
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.InnerHomeActivity

class TrackerSpaceBinder(private val activity: InnerHomeActivity, private val binding: InnerHomeBinding) :
    (View) -> Unit {
    override fun invoke(view: View) {
        activity.filterFragment?.setupSpace(binding.layoutSpace.space)
    }
}
