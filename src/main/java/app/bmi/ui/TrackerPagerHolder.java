/*
 * Collects the views of a tabbed tracker screen as a LayoutBinding: a DJRoundLinearLayout, a
 * ConstraintLayout, a TrackerTabLayout, five text labels and a MyViewPager. The constructor stores
 * all nine references in final fields, and they stay fixed afterward.
 */
package app.bmi.ui;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.LayoutBinding;

import com.android.module.framework.view.TrackerTabLayout;
import com.android.module.framework.weight.MyViewPager;
import com.android.module.framework.weight.roundview.DJRoundLinearLayout;

public final class TrackerPagerHolder implements LayoutBinding {
  public final DJRoundLinearLayout roundLayout;
  public final ConstraintLayout constraintLayout;
  public final TrackerTabLayout tabLayout;
  public final AppCompatTextView firstLabel;
  public final AppCompatTextView secondLabel;
  public final AppCompatTextView thirdLabel;
  public final AppCompatTextView fourthLabel;
  public final AppCompatTextView fifthLabel;
  public final MyViewPager viewPager;

  /**
   * The five AppCompatTextView labels are positional and share one type, so passing them out of
   * order compiles but leaves each label field pointing at the wrong view.
   */
  public TrackerPagerHolder(DJRoundLinearLayout roundLayout, ConstraintLayout constraintLayout,
      TrackerTabLayout tabLayout, AppCompatTextView firstLabel, AppCompatTextView secondLabel,
      AppCompatTextView thirdLabel, AppCompatTextView fourthLabel, AppCompatTextView fifthLabel,
      MyViewPager viewPager) {
    this.roundLayout = roundLayout;
    this.constraintLayout = constraintLayout;
    this.tabLayout = tabLayout;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.viewPager = viewPager;
  }
}
