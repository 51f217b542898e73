package app.me

import androidx.viewpager2.widget.ViewPager2
import com.zhpan.indicator.IndicatorView
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.GuidePermissionActivity

/** The permission guide's pager callback: the shown page's step text and indicator dot follow the page. */
class PageChangeListener(private val activity: GuidePermissionActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        activity.updateStepText(position)
        activity.findViewById<IndicatorView>(R.id.indicator)?.b(position)
    }
}
