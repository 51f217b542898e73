package app.bmi.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.module.bmi.view.BmiRecordItemView

// Views of layout/layout_bmi_record_new2, found by BmiRecordItemView.
class ItemBmiRecordBinding(
    val root: BmiRecordItemView,
    val divider: View,
    val flNotes: FrameLayout,
    val indicator: View,
    val rvTags: RecyclerView,
    val tvAge: TextView,
    val tvBmi: TextView,
    val tvHeight: TextView,
    val tvNotes: TextView,
    val tvTime: TextView,
    val tvUnit: TextView,
    val tvValue: TextView
)
