/*
 * Shows one history row. It is a ConstraintLayout that inflates its layout into itself, resolves
 * each required child by id and keeps them in a binding, throwing NullPointerException if a child
 * is missing. bind then fills those children from a SyncRecord and global settings. It can be
 * called repeatedly, and each call resets the padding, texts, indicator color and notes area.
 * Every touch event is intercepted here, so the row acts as one clickable item and its children,
 * including the notes list, receive no touches.
 */
package com.android.module.bs.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.util.AppUtils2 as d_2
import com.android.module.framework.adapter.NotesAdapter
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.android.module.framework.weight.roundview.DJRoundView as RoundView
import app.data.GlobalSettings
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import app.util2.autoFitText
import app.util2.localizeFromIds
import app.helpers.CommonUtils
import app.settings.GlucoseRange
import app.settings.GlucoseUnit
import app.settings.SettingsStore
import app.settings.SyncRecord
import r4.LayoutBsHistoryBinding
import chart.ChartValueUtils
import w4.StateTextLayoutListener
import java.util.LinkedHashMap

class BsRecordItemView(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Cached enum values indexed by SyncRecord.count in bind, so count must lie in 0 until their
     * size.
     */
    private val glucoseRanges = GlucoseRange.values()
    /**
     * Listeners attached to tvState, keyed by record createTime. Binding the same createTime again
     * adds none, while each new createTime adds one more. Nothing here removes them.
     */
    private val layoutListeners = LinkedHashMap<Long, View.OnLayoutChangeListener>()
    private val binding: LayoutBsHistoryBinding

    init {
        val root = inflate(context, R.layout.layout_bs_history, this)
        val flNotes = ViewBindings.findChildViewById<FrameLayout>(root, R.id.fl_notes)
            ?: throw missingView(root, R.id.fl_notes)
        // Looked up only to check that it exists; the binding takes no guideline.
        ViewBindings.findChildViewById<Guideline>(root, R.id.guideline)
            ?: throw missingView(root, R.id.guideline)
        val indicator = ViewBindings.findChildViewById<RoundView>(root, R.id.indicator)
            ?: throw missingView(root, R.id.indicator)
        val rvNotes = ViewBindings.findChildViewById<RecyclerView>(root, R.id.rv_notes)
            ?: throw missingView(root, R.id.rv_notes)
        val tvBpm = ViewBindings.findChildViewById<TextView>(root, R.id.tv_bpm)
            ?: throw missingView(root, R.id.tv_bpm)
        val tvBpmValue = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tv_bpm_value)
            ?: throw missingView(root, R.id.tv_bpm_value)
        val tvNotes = ViewBindings.findChildViewById<TextView>(root, R.id.tv_notes)
            ?: throw missingView(root, R.id.tv_notes)
        val tvState = ViewBindings.findChildViewById<TextView>(root, R.id.tv_state)
            ?: throw missingView(root, R.id.tv_state)
        val tvStatus = ViewBindings.findChildViewById<TextView>(root, R.id.tv_status)
            ?: throw missingView(root, R.id.tv_status)
        val tvTime = ViewBindings.findChildViewById<TextView>(root, R.id.tv_time)
            ?: throw missingView(root, R.id.tv_time)
        binding = LayoutBsHistoryBinding(
            root, flNotes, indicator, rvNotes, tvBpm, tvBpmValue, tvNotes, tvState, tvStatus, tvTime
        )
        setBackgroundResource(R.drawable.ripple_item_history)
    }

    // Error for a required child view that is missing from the inflated layout
    private fun missingView(root: View, id: Int) =
        NullPointerException(d_2.k("", "") + root.resources.getResourceName(id))

    /**
     * Returning true for every event sends all gestures to this view's own touch and click
     * handling.
     */
    override fun onInterceptTouchEvent(event: MotionEvent) = true

    fun bind(history: SyncRecord, isNote: Boolean) {
        with(binding) {
            val paddingBottom = context.resources.getDimensionPixelSize(R.dimen.dp_16)
            val paddingTop = context.resources.getDimensionPixelSize(R.dimen.dp_12)
            val paddingSide = context.resources.getDimensionPixelSize(R.dimen.dp_20)
            setPadding(paddingSide, paddingTop, paddingSide, paddingBottom)

            // GlobalSettings.bsUnit is used as an index into GlucoseUnit.values() and must be in
            // range.
            val unitLabel = GlucoseUnit.values()[GlobalSettings.bsUnit].labelRes()
            tvBpm.setText(unitLabel)

            if (!layoutListeners.containsKey(history.createTime)) {
                val listener = StateTextLayoutListener(this@BsRecordItemView)
                layoutListeners[history.createTime] = listener
                tvState.addOnLayoutChangeListener(listener)
            }

            val formattedValue = ChartValueUtils.formatValue(history.weight).toString()
            tvBpmValue.text = formattedValue

            val minutesFromNow = CommonUtils.formatDateTime(history.syncTime.toLong(), 15)
            tvTime.text = minutesFromNow

            // The indicator color and the status label below come from the same stage computed for
            // this record.
            val colorRes = ChartValueUtils.getStage(history).colorRes()
            indicator.setBackgroundColor(ContextCompat.getColor(context, colorRes))

            val rangeString = glucoseRanges[history.count].getLabel(context)
            val ageString = resources.getString(R.string.age_xx, history.kind.toString())
            // The format string from d_2.k receives the range label as its first argument and the
            // age string as its second.
            tvState.text = String.format(
                d_2.k("", ""),
                rangeString,
                ageString
            )

            val stateLabel = ChartValueUtils.getStage(history).nameRes()
            tvStatus.apply {
                setText(stateLabel)
                isSelected = true
            }

            // Marks the texts as selected. TextView needs this for marquee scrolling when its
            // ellipsize is set to marquee.
            tvState.isSelected = true
            tvTime.isSelected = true

            // With no notes, only the frame is hidden. The visibility of tvNotes and rvNotes keeps
            // whatever the previous bind set.
            if (ChartValueUtils.getNotes(history).isEmpty()) {
                flNotes.visibility = GONE
            } else {
                flNotes.visibility = VISIBLE
                tvStatus.isSelected = true

                tvNotes.apply {
                    visibility = if (isNote) VISIBLE else GONE
                }

                // isNote chooses plain text (tvNotes) over the tag list (rvNotes), so exactly one
                // of the two is visible.
                rvNotes.visibility = if (isNote) GONE else VISIBLE
                if (isNote) {
                    var notesText: String? = null
                    if (ChartValueUtils.getNotes(history).isNotEmpty()) {
                        // Each note adds the d_2.k prefix, its localized text and a space. Two
                        // notes A and B give prefix, A, space, prefix, B, space.
                        val builder = StringBuilder()
                        for (note in ChartValueUtils.getNotes(history)) {
                            builder.append(d_2.k("", ""))
                            builder.append(note.localizeFromIds(context, SettingsStore.defaultIds))
                            builder.append(" ")
                        }
                        notesText = builder.toString()
                    }
                    tvNotes.text = notesText
                } else {
                    // The list is disabled and wraps its tags onto new lines with Flexbox. Each
                    // bind builds a new layout manager and a new adapter of "#note " strings.
                    rvNotes.isEnabled = false
                    rvNotes.layoutManager = FlexboxLayoutManager(context).apply { flexWrap = FlexWrap.WRAP }
                    val noteTexts = ArrayList(ChartValueUtils.getNotes(history).map {
                        "#${it.localizeFromIds(context, SettingsStore.defaultIds)} "
                    })
                    rvNotes.adapter = NotesAdapter(R.dimen.sp_12, R.color.text_62768C, noteTexts)
                }
            }

            // Runs last, after the value text has been assigned, passing the sp_32 and sp_26
            // dimensions and the dp_80 pixel size.
            tvBpmValue.autoFitText(
                resources.getDimension(R.dimen.sp_32),
                resources.getDimension(R.dimen.sp_26),
                resources.getDimensionPixelSize(R.dimen.dp_80)
            )
        }
    }
}
