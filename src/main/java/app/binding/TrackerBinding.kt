package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.module.framework.weight.MyViewPager
import com.google.android.material.tabs.TabLayout
import com.android.module.framework.weight.roundview.DJRoundLinearLayout as RoundLinearLayout

// Views of fragment_tracker (the heart-rate list page), built by TrackerFragment2.bindViews
class TrackerBinding(
    val bgCard: View,
    val btnAdd: RoundLinearLayout,
    val btnHolder: ConstraintLayout,
    val ctlAdd: ConstraintLayout,
    val divider1: View,
    val tabLayout: TabLayout,
    val tvAdd: TextView,
    val tvBpmAverage: TextView,
    val tvBpmMax: TextView,
    val tvBpmMin: TextView,
    val tvTitleSample: TextView,
    val viewAddManually: RoundLinearLayout,
    val viewPage: MyViewPager,
    val viewTab: FrameLayout
) : LayoutBinding
