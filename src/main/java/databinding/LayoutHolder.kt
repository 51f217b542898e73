package databinding

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.helper.widget.Layer
import layoutbinding.IncludeAddRecordBinding

// Views of fragment_newtracker (the tracker tab), built by TrackerFragment.bindView
class LayoutHolder(
    @JvmField val addRecord: IncludeAddRecordBinding,
    @JvmField val ivEdit: AppCompatImageView,
    @JvmField val layerDefault: Layer,
    @JvmField val llFilter: LinearLayout,
    @JvmField val trackerContainer: FrameLayout,
    @JvmField val tvFilterCount: AppCompatTextView,
    @JvmField val tvTitleHolder: TextView,
    @JvmField val tvTitleParent: TextView
)
