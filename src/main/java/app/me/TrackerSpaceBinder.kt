package app.me

import com.kproduce.roundcorners.RoundLinearLayout
import databinding.InnerHomeBinding
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.InnerHomeActivity

class TrackerSpaceBinder(private val activity: InnerHomeActivity, private val binding: InnerHomeBinding) :
    (RoundLinearLayout) -> Unit {
    override fun invoke(view: RoundLinearLayout) {
        activity.filterFragment?.setupSpace(binding.layoutSpace.space)
    }
}
