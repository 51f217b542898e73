package databinding

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.helper.widget.Layer
import layoutbinding.IncludeAddRecordBinding

// Views of activity_inner_home, built by InnerHomeActivity's binding delegate
class InnerHomeBinding(
    val acIvBack: AppCompatImageView,
    val emptyBack: AppCompatImageView,
    val emptyLayer: Layer,
    val flContainer: FrameLayout,
    val includeAddRecord: IncludeAddRecordBinding,
    val ivEdit: AppCompatImageView,
    val llFilter: LinearLayout,
    val tvAddRecord: AppCompatTextView,
    val tvFilterCount: TextView
) {
    /** The add-record include, whose space the record list anchors to. */
    val layoutSpace get() = includeAddRecord
}
