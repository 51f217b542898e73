package pager

import androidx.viewpager.widget.ViewPager
import com.android.module.framework.view.TrackerTabLayout

/** Keeps a TrackerTabLayout's selected tab on the page its ViewPager shows. */
class TabPageChangeListener(private val layout: TrackerTabLayout) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        layout.selectTab(position)
    }
}
