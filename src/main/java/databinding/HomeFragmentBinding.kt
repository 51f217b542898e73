package databinding

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import com.android.module.framework.weight.roundview.DJRoundTextView as RoundTextView

// Views of fragment_home, built by HomeFragment.onViewCreated (no binding generator runs here)
class HomeFragmentBinding(
    val btnMeasureNow: AppCompatTextView,
    val clBloodPressure: ConstraintLayout,
    val clBloodSugar: ConstraintLayout,
    val clCardContainer: ConstraintLayout,
    val clHeartRate: ConstraintLayout,
    val clWeightBmi: ConstraintLayout,
    val groupBpm: Group,
    val heartContainer: ConstraintLayout,
    val icon: AppCompatImageView,
    val iconBs: AppCompatImageView,
    val ivHeart: AppCompatImageView,
    val ivHeartNo: AppCompatImageView,
    val moduleName: AppCompatTextView,
    val noValueContainer: AppCompatImageView,
    val nsv: NestedScrollView,
    val reminderAlarm: RoundTextView,
    val tvBp: AppCompatTextView,
    val tvBpRecord: AppCompatTextView,
    val tvBpmUnit: AppCompatTextView,
    val tvBpmValue: AppCompatTextView,
    val tvBs: AppCompatTextView,
    val tvBsRecord: AppCompatTextView,
    val tvHomeDate: AppCompatTextView,
    val tvHrRecord: AppCompatTextView,
    val tvWb: AppCompatTextView,
    val tvWbRecord: AppCompatTextView
)
