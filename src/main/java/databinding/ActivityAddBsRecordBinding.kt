/*
 * Holds thirteen views of the record screen plus its root, found by id through bind. Each lookup
 * is forced non-null with !!, so bind throws a NullPointerException at once if the layout it is
 * given lacks any of these ids.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import com.android.module.bs.views.BsHorizontalStageView
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

/** Views of activity_add_bs_record (AddBsRecordActivity). */
class ActivityAddBsRecordBinding(
    val root: View,
    val ivBack: AppCompatImageView,
    val etValue: AppCompatEditText,
    val tvUnit: TextView,
    val stageView: BsHorizontalStageView,
    val tvStage: TextView,
    val ivEditRange: AppCompatImageView,
    val tvDate: TextView,
    val tvRange: TextView,
    val tvAge: TextView,
    val tvGender: TextView,
    val tvNotes: TextView,
    val btnSave: TextView,
    val btnDelete: TextView
) {
    companion object {
        /**
         * Call with the root of the inflated layout, because findViewById searches only that view
         * and its descendants. The lookups must stay in the constructor's parameter order.
         */
        fun bind(root: View) = ActivityAddBsRecordBinding(
            root,
            root.findViewById<AppCompatImageView>(R.id.iv_back)!!,
            root.findViewById<AppCompatEditText>(R.id.et_value)!!,
            root.findViewById<TextView>(R.id.tv_unit)!!,
            root.findViewById<BsHorizontalStageView>(R.id.stage_view)!!,
            root.findViewById<TextView>(R.id.tv_stage)!!,
            root.findViewById<AppCompatImageView>(R.id.iv_edit_range)!!,
            root.findViewById<TextView>(R.id.tv_date)!!,
            root.findViewById<TextView>(R.id.tv_range)!!,
            root.findViewById<TextView>(R.id.tv_age)!!,
            root.findViewById<TextView>(R.id.tv_gender)!!,
            root.findViewById<TextView>(R.id.tv_notes)!!,
            root.findViewById<TextView>(R.id.btn_save)!!,
            root.findViewById<TextView>(R.id.btn_delete)!!
        )
    }
}
