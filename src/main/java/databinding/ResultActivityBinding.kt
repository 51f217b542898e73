package databinding

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.android.module.framework.weight.NoTouchRecyclerView
import com.android.module.framework.weight.ResultKnowledgeView
import com.android.module.framework.weight.roundview.DJRoundLinearLayout as RoundLinearLayout
import com.android.module.framework.weight.roundview.DJRoundTextView as RoundTextView
import heartrate.heartratemonitor.heartrateapp.heartratetracker.view.ResultSliceView
import heartrate.heartratemonitor.heartrateapp.heartratetracker.view.UnderLineEditTextContainer

/** Views of the result screen, as ResultActivityBinder looks them up. */
class ResultActivityBinding(
    @JvmField val btnDelete: TextView,
    @JvmField val btnDiscard: TextView,
    @JvmField val btnSave: RoundTextView,
    @JvmField val clContent: ConstraintLayout,
    @JvmField val clMedicalDisclaimer: ConstraintLayout,
    @JvmField val etAge: TextView,
    @JvmField val etBpmContainer: UnderLineEditTextContainer,
    @JvmField val etBpmValue: EditText,
    @JvmField val groupResultTitle: Group,
    @JvmField val groupTitlebar: Group,
    @JvmField val guideline1: View,
    @JvmField val ivBack: ImageView,
    @JvmField val ivEditBpm: ImageView,
    @JvmField val ivEditTime: ImageView,
    @JvmField val ivGrid: AppCompatImageView,
    @JvmField val ivResultControl: AppCompatImageView,
    @JvmField val layerMedicalDisclaimer: Layer,
    @JvmField val layerSave: Layer,
    @JvmField val chart: ResultChartBinding,
    @JvmField val llAge: LinearLayoutCompat,
    @JvmField val llTime: RoundLinearLayout,
    @JvmField val notePlaceholder: FrameLayout,
    @JvmField val resultKnowledgeview: ResultKnowledgeView,
    @JvmField val resultView: ResultSliceView,
    @JvmField val rvInterval: RecyclerView,
    @JvmField val rvNotes: NoTouchRecyclerView,
    @JvmField val saveMask: View,
    @JvmField val svContent: NestedScrollView,
    @JvmField val tvBpm: TextView,
    @JvmField val tvGender: AppCompatTextView,
    @JvmField val tvLastUpdateTime: TextView,
    @JvmField val tvMedicalDisclaimer: AppCompatTextView,
    @JvmField val tvNotes: TextView,
    @JvmField val tvResult: TextView,
    @JvmField val tvState: TextView,
    @JvmField val tvTitle: TextView,
    @JvmField val viewTopBg: ConstraintLayout,
    @JvmField val whiteBg: View,
)
