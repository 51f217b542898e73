/*
 * Shows one saved blood-pressure record as a list row: the constructor inflates layout_bp_history
 * into itself and collects its children into a RecordItemBinding, failing as soon as one is
 * missing. bind fills the row from a HealthRecord: readings, age, sync time, a stage colour and
 * title from the record's classification, and its tags either as one text line (expanded) or as
 * '#' chips in a flexbox list (collapsed). The row intercepts every touch, so its children never
 * receive one. bind can be called again on the same view, resetting visibility, adapter and text
 * sizes each time.
 */
package com.android.module.bp.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.module.framework.adapter.NotesAdapter
import com.google.android.flexbox.FlexboxLayoutManager
import com.android.module.framework.weight.roundview.DJRoundView as RoundView
import databinding.RecordItemBinding
import app.helpers.CommonUtils
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import app.bp.viewmodel.BloodPressureStage
import app.bp.viewmodel.HealthRecord
import app.bp.format.RecordFormatter.classify as stage
import app.bp.format.RecordFormatter.notes as tags
import app.util.AppUtils2 as StringDecoder
import app.util2.autoFitText
import app.util2.localizeFromIds
import app.util2.localizeText
import androidx.viewbinding.ViewBindings as ViewLookup
import format.FormatOptions

/**
 * 血压记录条目视图
 */
class BPRecordItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val binding: RecordItemBinding

    init {
        BloodPressureStage.values()
        // The layout is attached to this view, so the returned view is this row and the lookups
        // below search its children.
        val view = inflate(context, R.layout.layout_bp_history, this)

        // A required child that is missing is reported by its resource name
        fun requireChild(id: Int): View {
            val child = ViewLookup.findChildViewById<View>(view, id)
            if (child != null) return child
            val resourceName = view.resources.getResourceName(id)
            // The thrown message ends with the missing child's resource name.
            throw NullPointerException(StringDecoder.decode("", "") + resourceName)
        }

        // Casts must match the layout's view types; a mismatch throws ClassCastException while
        // constructing the row.
        binding = RecordItemBinding(
            view,
            requireChild(R.id.divider),
            requireChild(R.id.fl_notes) as FrameLayout,
            requireChild(R.id.guideline),
            requireChild(R.id.indicator) as RoundView,
            requireChild(R.id.rv_notes) as RecyclerView,
            requireChild(R.id.separator),
            requireChild(R.id.tv_age) as TextView,
            requireChild(R.id.tv_max_value) as TextView,
            requireChild(R.id.tv_min_value) as TextView,
            requireChild(R.id.tv_notes) as TextView,
            requireChild(R.id.tv_pluse) as TextView,
            requireChild(R.id.tv_status) as TextView,
            requireChild(R.id.tv_time) as TextView
        )
        setBackgroundResource(R.drawable.ripple_item_history)
    }

    /**
     * Returning true for every event keeps taps, including those on the notes list, from reaching
     * any child, so the row's own ripple background gets them.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?)   = true

    fun bind(entity: HealthRecord, expand: Boolean) {
        // dp_14 on the sides and bottom, dp_20 on top; set on each bind.
        context.resources.getDimensionPixelSize(R.dimen.dp_14).let {
            setPadding(it, context.resources.getDimensionPixelSize(R.dimen.dp_20), it, it)
        }
        // The view ids, not the field names, decide placement: lowLimit goes to tvPluse, highLimit
        // to tvMaxValue and warnLimit to tvMinValue.
        binding.tvPluse.text = entity.lowLimit.toString() + StringDecoder.decode("", "")
        binding.tvMaxValue.text = entity.highLimit.toString()
        binding.tvMinValue.text = entity.warnLimit.toString()
        // status is shown as the value of the age_xx format.
        binding.tvAge.text = resources.getString(R.string.age_xx, entity.status.toString())
        binding.tvTime.text = CommonUtils.formatDateTime(entity.syncTime.toLong(), 15)
        // The same classification picks both the indicator colour and the status title below.
        val color = ContextCompat.getColor(context, stage(entity).colorRes)
        binding.indicator.setBackgroundColor(color)
        stage(entity).titleRes.apply {
            binding.tvStatus.setText(this)
        }
        // Localized tags joined into a single line; null when there are none
        val notes: String? = if (tags(entity).isEmpty()) {
            null
        } else {
            val builder = StringBuilder()
            // Tags here go through localizeFromIds with FormatOptions.resIds, while the collapsed
            // chips use localizeText, so the two modes can word a tag differently.
            for (tag in tags(entity)) {
                builder.append(StringDecoder.decode("", ""))
                builder.append(tag.localizeFromIds(context, FormatOptions.resIds))
                builder.append(" ")
            }
            builder.toString()
        }
        // Covers both the no-tags null and an empty result, hiding the whole notes frame.
        if (notes.isNullOrEmpty()) {
            binding.flNotes.visibility = View.GONE
        } else {
            binding.flNotes.visibility = View.VISIBLE
            binding.tvNotes.text = notes
        }

        // A selected TextView is what lets a marquee run, if its layout sets one.
        binding.tvStatus.isSelected = true
        // Exactly one of the single-line notes and the chip list is visible, chosen by expand.
        binding.tvNotes.visibility = if (expand) View.VISIBLE else View.GONE
        binding.rvNotes.visibility = if (!expand) View.VISIBLE else View.GONE
        binding.tvTime.isSelected = true
        if (expand) {
            binding.tvNotes.text = notes
        } else {
            // A new layout manager and adapter are set on each collapsed bind; the list is
            // disabled so it shows tags without acting on them.
            binding.rvNotes.apply {
                isEnabled = false
                layoutManager = FlexboxLayoutManager(this@BPRecordItemView.context)
                // Each chip text is the localized tag with a leading '#' and a trailing space.
                adapter = NotesAdapter(
                    R.dimen.sp_12,
                    R.color.text_62768C,
                    ArrayList(tags(entity).map { "#" + it.localizeText(this@BPRecordItemView.context) + " " })
                )
            }
        }
        // Both values are fitted separately first, then read back below.
        binding.tvMaxValue.autoFitText(
            resources.getDimension(R.dimen.sp_25),
            resources.getDimension(R.dimen.sp_20),
            resources.getDimensionPixelSize(R.dimen.dp_40),
            16
        )
        binding.tvMinValue.autoFitText(
            resources.getDimension(R.dimen.sp_25),
            resources.getDimension(R.dimen.sp_20),
            resources.getDimensionPixelSize(R.dimen.dp_40),
            16
        )
        // getTextSize returns pixels, which is why the sizes are set back with COMPLEX_UNIT_PX.
        val maxValueTextSize = binding.tvMaxValue.getTextSize()
        val minValueTextSize = binding.tvMinValue.getTextSize()

        // Both values share the smaller of the two fitted sizes
        val textSize = if (maxValueTextSize > minValueTextSize) minValueTextSize else maxValueTextSize
        // Both numbers end up at the smaller fitted size, e.g. fitted sizes of 75px and 60px both
        // become 60px.
        binding.tvMaxValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        binding.tvMinValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }
}
