/*
 * Lists glucose target-range conditions in a RecyclerView. Each row is a pair of a selected flag
 * and a GlucoseRange, shown under a header that always shows GlucoseRange.DEFAULT's bands and
 * above a 20dp spacer footer. convert fills each row with the condition name and switch state,
 * attaches the switch and target click listeners, and posts an UpdateRangeRunnable to draw the
 * row's bands. conditionToggledCallback selects an unselected range and reloads the list through a
 * diff. For an already selected range it opens ConditionSetDialog, whose callback repaints the
 * header or the rows and then posts an event. updateRangeViews turns a range JSON into four tinted
 * bands with labels and paints the header.
 */
package com.android.module.bs.adapter

import android.app.Activity
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.bmi.history.ClickHandler
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.view.setDebouncedClickListener
import app.view.setDebouncedClickListenerWithInterval
import app.dialog.condition.ConditionSetDialog
import app.util.AppUtils2
import events.EventCenter
import chart.formatValue
import models.BsStage as GlucoseLevel
import app.settings.GlucoseRange
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import org.json.JSONArray
import rangeadapter.RangeDiffCallback
import rangeadapter.SwitchListener
import rangeadapter.TargetListener
import rangeadapter.UpdateRangeRunnable
import app.util2.getThemeColorWithAlpha
import app.util2.setMaxLinesByWords as maxLines2Words

class EditTargetRangeAdapter(
    val activity: Activity, data: ArrayList<Pair<Boolean, GlucoseRange>>
) : BaseQuickAdapter<Pair<Boolean, GlucoseRange>?, BaseViewHolder>(R.layout.item_edit_target_range, data) {
    /**
     * Holds the same list object that was passed to the constructor, not a copy of it.
     */
    val rangeList: List<Pair<Boolean, GlucoseRange>> = data

    /**
     * attachToRoot is false, so the parent, when non-null, only supplies layout params; the header
     * is attached below through addHeaderView.
     */
    val headerView: View? =
        activity.layoutInflater.inflate(R.layout.item_head_edit_target_range, recyclerView?.parent as ViewGroup?, false)

    init {
        headerView?.findViewById<ConstraintLayout>(R.id.cl_target)?.setOnClickListener(ClickHandler(this, 1))
        // The header is painted before it is added, using the default range's bounds whichever row
        // is selected.
        updateRangeViews(headerView, GlucoseRange.DEFAULT.rangeJson())
        addHeaderView(headerView)
        val footerSpace = Space(activity)
        val spaceLayoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, activity.resources.getDimensionPixelSize(R.dimen.dp_20)
        )
        footerSpace.layoutParams = spaceLayoutParams
        addFooterView(footerSpace)
    }

    /**
     * 更换判定条件回调
     */
    fun conditionToggledCallback(data: Pair<Boolean, GlucoseRange>) {
        val (isSelected, item) = data
        val newData: ArrayList<Pair<Boolean, GlucoseRange>>
        // Selecting writes through GlucoseRange.setSelected, then replaces the rows with a freshly
        // loaded list rather than editing this pair in place.
        if (!isSelected) {
            // 未选中时直接选中，并刷新列表
            GlucoseRange.setSelected(true, item)
            newData = GlucoseRange.loadRangeList()
            setNewDiffData(RangeDiffCallback(newData), true)
        } else {
            ConditionSetDialog(mContext, item) {
                // 刷新外层的列表
                if (item == GlucoseRange.DEFAULT) {
                    // 更新头部
                    updateRangeViews(
                        headerView, GlucoseRange.DEFAULT.rangeJson()
                    )
                } else {
                    notifyDataSetChanged()
                }
                // Posted after the refresh, whichever branch ran.
                EventCenter.instance.post(AppUtils2.decode("", ""))
            }.show()
        }
    }

    fun updateRangeViews(view: View?, range: String) {
        // Expects at least three numbers, the boundaries between four stages; a missing index
        // gives NaN from optDouble rather than an exception.
        val rangeArray = JSONArray(range)
        val range0 = rangeArray.optDouble(0).formatValue()
        val range1 = rangeArray.optDouble(1).formatValue()
        val range2 = rangeArray.optDouble(2).formatValue()
        // 刷新头部区间视图
        view?.findViewById<ConstraintLayout>(R.id.ll_range_0)?.backgroundTintList = ColorStateList.valueOf(
            getThemeColorWithAlpha(
                0.16f, GlucoseLevel.LOW.color(), activity
            )
        )
        view?.findViewById<ConstraintLayout>(R.id.ll_range_1)?.backgroundTintList = ColorStateList.valueOf(
            getThemeColorWithAlpha(
                0.16f, GlucoseLevel.NORMAL.color(), activity
            )
        )
        view?.findViewById<ConstraintLayout>(R.id.ll_range_2)?.backgroundTintList = ColorStateList.valueOf(
            getThemeColorWithAlpha(
                0.16f, GlucoseLevel.PRE_DIABETES.color(), activity
            )
        )
        view?.findViewById<ConstraintLayout>(R.id.ll_range_3)?.backgroundTintList = ColorStateList.valueOf(
            getThemeColorWithAlpha(
                0.16f, GlucoseLevel.DIABETES.color(), activity
            )
        )
        // Three bounds make four labels: for [4.0, 5.6, 7.0] the bands read less-than 4.0,
        // 4.0~5.6, 5.6~7.0 and above 7.0, each number as formatValue renders it.
        view?.findViewById<AppCompatTextView>(R.id.ac_tv_range_0)?.text = "${activity.getString(R.string.single_less)} $range0"
        view?.findViewById<AppCompatTextView>(R.id.ac_tv_range_1)?.text = "$range0~$range1"
        view?.findViewById<AppCompatTextView>(R.id.ac_tv_range_2)?.text = "$range1~$range2"
        view?.findViewById<AppCompatTextView>(R.id.ac_tv_range_3)?.text = "${activity.getString(R.string.single_above)} $range2"
        view?.findViewById<AppCompatTextView>(R.id.ac_tv_stage_range_2)?.maxLines2Words(activity.getString(R.string.pre_diabetes), 2)
    }

    override fun convert(holder: BaseViewHolder, item: Pair<Boolean, GlucoseRange>?) {
        item?.apply {
            holder.setText(R.id.ac_tv_condition, second.conditionName())
            holder.getView<AppCompatTextView>(R.id.ac_tv_stage_range_2)?.maxLines2Words(activity.getString(R.string.pre_diabetes), 2)
            val isSelectedState = first
            val range = second.rangeJson()
            val llRanges: LinearLayoutCompat? = holder.getView(R.id.cl_ranges)
            val conditionView: TextView = holder.getView(R.id.ac_tv_condition)
            // The band drawing is posted onto the llRanges queue, so it runs after this bind
            // returns rather than inside it.
            llRanges?.post(UpdateRangeRunnable(this@EditTargetRangeAdapter, range, holder, llRanges, isSelectedState, conditionView))
            val isSelectedView: SwitchCompat = holder.getView(R.id.sc_condition)
            isSelectedView.isChecked = isSelectedState
            // Listeners are set on every bind, so they capture the pair now shown in this recycled
            // holder; the switch uses a 600 ms debounce interval.
            isSelectedView.setDebouncedClickListenerWithInterval(600L, SwitchListener(isSelectedView, this, this@EditTargetRangeAdapter))
            holder.getView<View>(R.id.cl_target).setDebouncedClickListener(TargetListener(
                this@EditTargetRangeAdapter, this
            ))
        }
    }
}
