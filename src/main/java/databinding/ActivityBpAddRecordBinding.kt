/*
 * Holds the thirteen child views of the blood-pressure add-record screen, plus its root, as typed
 * properties, so callers read fields instead of looking each view up. The companion's bind builds
 * the object by searching the given root once per view.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.android.module.bp.views.BPHorizontalStageView
import com.android.module.bp.views.picker.RecordPickerView
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

/** Views of activity_bp_add_record (BPAddRecordActivity). */
class ActivityBpAddRecordBinding(
    val root: View,
    val ivBack: AppCompatImageView,
    val tvTitle: TextView,
    val tvTime: TextView,
    val pickerView: RecordPickerView,
    val stageView: BPHorizontalStageView,
    val tvStage: TextView,
    val rvStages: RecyclerView,
    val tvAge: TextView,
    val tvGender: TextView,
    val tvNotes: TextView,
    val rvNotes: RecyclerView,
    val btnSave: TextView,
    val btnDelete: TextView
) {
    companion object {
        /**
         * Looks up each child id under root and asserts the result with !!. A layout that lacks
         * any of these ids, or a root inflated from another layout, throws a NullPointerException
         * here rather than later when the view is used. A view with the right id but an unexpected
         * class fails its cast at this point too.
         */
        fun bind(root: View) = ActivityBpAddRecordBinding(
            root,
            root.findViewById<AppCompatImageView>(R.id.iv_back)!!,
            root.findViewById<TextView>(R.id.tv_title)!!,
            root.findViewById<TextView>(R.id.tv_time)!!,
            root.findViewById<RecordPickerView>(R.id.picker_view)!!,
            root.findViewById<BPHorizontalStageView>(R.id.stage_view)!!,
            root.findViewById<TextView>(R.id.tv_stage)!!,
            root.findViewById<RecyclerView>(R.id.rv_stages)!!,
            root.findViewById<TextView>(R.id.tv_age)!!,
            root.findViewById<TextView>(R.id.tv_gender)!!,
            root.findViewById<TextView>(R.id.tv_notes)!!,
            root.findViewById<RecyclerView>(R.id.rv_notes)!!,
            root.findViewById<TextView>(R.id.btn_save)!!,
            root.findViewById<TextView>(R.id.btn_delete)!!
        )
    }
}
