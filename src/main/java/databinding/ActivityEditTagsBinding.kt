package databinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.android.module.framework.weight.roundview.DJRoundTextView as RoundTextView

/** The views of activity_edit_tags that EditNotesActivity reads. */
class ActivityEditTagsBinding(
    val acbSave: RoundTextView,
    val divider: View,
    val divider1: View,
    val divider2: View,
    val ivBack: AppCompatImageView,
    val tabLayout: TabLayout,
    val viewpager: ViewPager2
)
