/*
 * Turns the result screen's inflated view hierarchy into a ResultActivityBinding by finding each
 * required view by id, checking its type, and handing the views to the binding's constructor in a
 * fixed order. Lookups start from the activity's root view. The views inside the chart area are
 * looked up within that subtree and grouped into a nested ResultChartBinding, which is then passed
 * to the outer binding. Any id that is absent ends the whole bind with an exception naming the
 * resource, so a partly filled binding is never returned. A view of the wrong type fails on its
 * cast in the same way.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.result

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.android.module.framework.weight.NoTouchRecyclerView
import com.android.module.framework.weight.ResultKnowledgeView
import com.android.module.framework.weight.roundview.DJRoundConstraintLayout
import com.android.module.framework.weight.roundview.DJRoundView
import com.android.module.framework.weight.roundview.DJRoundLinearLayout as RoundLinearLayout
import com.android.module.framework.weight.roundview.DJRoundTextView as RoundTextView

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.view.ResultSliceView
import heartrate.heartratemonitor.heartrateapp.heartratetracker.view.UnderLineEditTextContainer
import heartrate.heartratemonitor.heartrateapp.heartratetracker.view.chart.ResultBarChart

import bindingutil.ViewFinder
import databinding.ResultActivityBinding
import databinding.ResultChartBinding
import app.util.AppUtils2 as StringCodec
import util.ActivityViews as ActivityRoots

/**
 * Because it implements the function type (ComponentActivity) -> ResultActivityBinding, an
 * instance can be passed or invoked wherever such a function is expected, for example as
 * binder(activity).
 */
class ResultActivityBinder : (ComponentActivity) -> ResultActivityBinding {
    /**
     * Each call does a full fresh lookup, so it should run after the activity's content view is
     * set. Otherwise the first required id is missing and missingId throws.
     */
    override fun invoke(activity: ComponentActivity): ResultActivityBinding {
        // Every lookup in this method not scoped to the chart subtree searches from this root.
        val root = ActivityRoots.findRootView(activity)
        // The pattern used throughout works like this. A null result from findChildView passes the
        // nullable cast and reaches the elvis, which calls missingId. Since missingId returns
        // Nothing, the val gets a non-null type. A found view of another class makes the `as T?`
        // cast throw ClassCastException before the elvis runs.
        val btnDelete = ViewFinder.findChildView(root, R.id.btn_delete) as TextView? ?: root.missingId(R.id.btn_delete)
        val btnDiscard = ViewFinder.findChildView(root, R.id.btn_discard) as TextView? ?: root.missingId(R.id.btn_discard)
        val btnSave = ViewFinder.findChildView(root, R.id.btn_save) as RoundTextView? ?: root.missingId(R.id.btn_save)
        ViewFinder.findChildView(root, R.id.card_resultdesc) as CardView? ?: root.missingId(R.id.card_resultdesc)
        val clContent = ViewFinder.findChildView(root, R.id.cl_content) as ConstraintLayout? ?: root.missingId(R.id.cl_content)
        val clMedicalDisclaimer =
            ViewFinder.findChildView(root, R.id.cl_medical_disclaimer) as ConstraintLayout? ?: root.missingId(R.id.cl_medical_disclaimer)
        val etAge = ViewFinder.findChildView(root, R.id.et_age) as TextView? ?: root.missingId(R.id.et_age)
        val etBpmContainer =
            ViewFinder.findChildView(root, R.id.et_bpm_container) as UnderLineEditTextContainer? ?: root.missingId(R.id.et_bpm_container)
        val etBpmValue = ViewFinder.findChildView(root, R.id.et_bpm_value) as EditText? ?: root.missingId(R.id.et_bpm_value)
        val groupResultTitle = ViewFinder.findChildView(root, R.id.group_result_title) as Group? ?: root.missingId(R.id.group_result_title)
        val groupTitlebar = ViewFinder.findChildView(root, R.id.group_titleBar) as Group? ?: root.missingId(R.id.group_titleBar)
        // With no cast, guideline1 keeps the plain View type that findChildView returns, so any
        // view class with this id is accepted.
        val guideline1 = ViewFinder.findChildView(root, R.id.guideline1) ?: root.missingId(R.id.guideline1)
        ViewFinder.findChildView(root, R.id.guideline2) as Guideline? ?: root.missingId(R.id.guideline2)
        ViewFinder.findChildView(root, R.id.guidelineHeart) as Guideline? ?: root.missingId(R.id.guidelineHeart)
        val ivBack = ViewFinder.findChildView(root, R.id.iv_back) as ImageView? ?: root.missingId(R.id.iv_back)
        ViewFinder.findChildView(root, R.id.iv_edit) as ImageView? ?: root.missingId(R.id.iv_edit)
        val ivEditBpm = ViewFinder.findChildView(root, R.id.iv_edit_bpm) as ImageView? ?: root.missingId(R.id.iv_edit_bpm)
        val ivEditTime = ViewFinder.findChildView(root, R.id.iv_edit_time) as ImageView? ?: root.missingId(R.id.iv_edit_time)
        val ivGrid = ViewFinder.findChildView(root, R.id.iv_grid) as AppCompatImageView? ?: root.missingId(R.id.iv_grid)
        ViewFinder.findChildView(root, R.id.iv_medical_disclaimer) as AppCompatImageView? ?: root.missingId(R.id.iv_medical_disclaimer)
        val ivResultControl = ViewFinder.findChildView(root, R.id.iv_result_control) as AppCompatImageView? ?: root.missingId(R.id.iv_result_control)
        val layerMedicalDisclaimer =
            ViewFinder.findChildView(root, R.id.layer_medical_disclaimer) as Layer? ?: root.missingId(R.id.layer_medical_disclaimer)
        val layerSave = ViewFinder.findChildView(root, R.id.layer_save) as Layer? ?: root.missingId(R.id.layer_save)
        // layoutResultChart is the included chart container, and the lookups that follow are
        // scoped to it. For example, space1 is looked up here within the chart and again later
        // from the root.
        val layoutResultChart = ViewFinder.findChildView(root, R.id.layout_result_chart) ?: root.missingId(R.id.layout_result_chart)

        ViewFinder.findChildView(layoutResultChart, R.id.ad_lock_parent) as DJRoundConstraintLayout? ?: layoutResultChart.missingId(R.id.ad_lock_parent)
        val cardResultBarchart = ViewFinder.findChildView(layoutResultChart, R.id.card_result_barchart) as ConstraintLayout? ?: layoutResultChart.missingId(R.id.card_result_barchart)
        // This is a hard cast of the container itself. If the chart layout's root is not a
        // ConstraintLayout, the bind throws ClassCastException here even though every id was
        // found.
        val clResultContainer = layoutResultChart as ConstraintLayout
        val ivBg = ViewFinder.findChildView(layoutResultChart, R.id.iv_chart_bg) as AppCompatImageView? ?: layoutResultChart.missingId(R.id.iv_chart_bg)
        ViewFinder.findChildView(layoutResultChart, R.id.iv_lock) as AppCompatImageView? ?: layoutResultChart.missingId(R.id.iv_lock)
        val ivWatch = ViewFinder.findChildView(layoutResultChart, R.id.iv_watch) as AppCompatImageView? ?: layoutResultChart.missingId(R.id.iv_watch)
        val lockGroup = ViewFinder.findChildView(layoutResultChart, R.id.lock_group) as Group? ?: layoutResultChart.missingId(R.id.lock_group)
        val restGroup = ViewFinder.findChildView(layoutResultChart, R.id.rest_group) as Group? ?: layoutResultChart.missingId(R.id.rest_group)
        // resultBarChart must be the app's ResultBarChart class, not just any chart view, or the
        // nullable cast throws.
        val resultBarChart = ViewFinder.findChildView(layoutResultChart, R.id.resultBarChart) as ResultBarChart? ?: layoutResultChart.missingId(R.id.resultBarChart)
        ViewFinder.findChildView(layoutResultChart, R.id.space1) as Space? ?: layoutResultChart.missingId(R.id.space1)
        val tvBpmContent = ViewFinder.findChildView(layoutResultChart, R.id.tv_bpm_content) as AppCompatTextView? ?: layoutResultChart.missingId(R.id.tv_bpm_content)
        val tvBpmContent1 = ViewFinder.findChildView(layoutResultChart, R.id.tv_bpm_content1) as AppCompatTextView? ?: layoutResultChart.missingId(R.id.tv_bpm_content1)
        val tvBpmTitle = ViewFinder.findChildView(layoutResultChart, R.id.tv_bpm_title) as AppCompatTextView? ?: layoutResultChart.missingId(R.id.tv_bpm_title)
        ViewFinder.findChildView(layoutResultChart, R.id.tv_circle_0) as AppCompatTextView? ?: layoutResultChart.missingId(R.id.tv_circle_0)
        ViewFinder.findChildView(layoutResultChart, R.id.tv_circle_1) as AppCompatTextView? ?: layoutResultChart.missingId(R.id.tv_circle_1)
        val tvProgress = ViewFinder.findChildView(layoutResultChart, R.id.tv_progress) as TextView? ?: layoutResultChart.missingId(R.id.tv_progress)
        ViewFinder.findChildView(layoutResultChart, R.id.tv_watch_video_desc) as AppCompatTextView? ?: layoutResultChart.missingId(R.id.tv_watch_video_desc)
        val tvWatchVideoTitle =
            ViewFinder.findChildView(layoutResultChart, R.id.tv_watch_video_title) as AppCompatTextView? ?: layoutResultChart.missingId(R.id.tv_watch_video_title)
        ViewFinder.findChildView(layoutResultChart, R.id.view_circle_0) as DJRoundView? ?: layoutResultChart.missingId(R.id.view_circle_0)
        ViewFinder.findChildView(layoutResultChart, R.id.view_circle_1) as DJRoundView? ?: layoutResultChart.missingId(R.id.view_circle_1)
        ViewFinder.findChildView(layoutResultChart, R.id.view_start_bg) as LinearLayoutCompat? ?: layoutResultChart.missingId(R.id.view_start_bg)
        ViewFinder.findChildView(layoutResultChart, R.id.watch_parent) as ConstraintLayout? ?: layoutResultChart.missingId(R.id.watch_parent)
        // The arguments are positional and must follow ResultChartBinding's constructor order.
        // Four of them are AppCompatTextView (tvBpmContent, tvBpmContent1, tvBpmTitle,
        // tvWatchVideoTitle), so swapping two of them still compiles but binds the wrong text to
        // each field.
        val resultChartBinding = ResultChartBinding(
            cardResultBarchart,
            ivBg,
            ivWatch,
            lockGroup,
            restGroup,
            resultBarChart,
            tvBpmContent,
            tvBpmContent1,
            tvBpmTitle,
            tvProgress,
            tvWatchVideoTitle,
        )
        // From here the lookups search from the root again, not from layoutResultChart.
        val llAge = ViewFinder.findChildView(root, R.id.ll_age) as LinearLayoutCompat? ?: root.missingId(R.id.ll_age)
        val llTime = ViewFinder.findChildView(root, R.id.ll_time) as RoundLinearLayout? ?: root.missingId(R.id.ll_time)
        val notePlaceholder = ViewFinder.findChildView(root, R.id.notePlaceholder) as FrameLayout? ?: root.missingId(R.id.notePlaceholder)
        val resultKnowledgeview =
            ViewFinder.findChildView(root, R.id.resultKnowledgeview) as ResultKnowledgeView? ?: root.missingId(R.id.resultKnowledgeview)
        val resultView = ViewFinder.findChildView(root, R.id.resultView) as ResultSliceView? ?: root.missingId(R.id.resultView)
        val rvInterval = ViewFinder.findChildView(root, R.id.rv_interval) as RecyclerView? ?: root.missingId(R.id.rv_interval)
        val rvNotes = ViewFinder.findChildView(root, R.id.rv_notes) as NoTouchRecyclerView? ?: root.missingId(R.id.rv_notes)
        // saveMask and whiteBg are found without a cast, so they stay typed as View and any view
        // class is accepted for those ids.
        val saveMask = ViewFinder.findChildView(root, R.id.save_mask) ?: root.missingId(R.id.save_mask)
        ViewFinder.findChildView(root, R.id.slice_view_parent) as ConstraintLayout? ?: root.missingId(R.id.slice_view_parent)
        // This space1 lookup starts at the root, while the earlier one was limited to the chart
        // subtree. Which matching view is found when both exist depends on ViewFinder's search
        // order.
        ViewFinder.findChildView(root, R.id.space1) as Space? ?: root.missingId(R.id.space1)
        ViewFinder.findChildView(root, R.id.spacer) as Space? ?: root.missingId(R.id.spacer)
        val svContent = ViewFinder.findChildView(root, R.id.sv_content) as NestedScrollView? ?: root.missingId(R.id.sv_content)
        val tvBpm = ViewFinder.findChildView(root, R.id.tv_bpm) as TextView? ?: root.missingId(R.id.tv_bpm)
        val tvGender = ViewFinder.findChildView(root, R.id.tv_gender) as AppCompatTextView? ?: root.missingId(R.id.tv_gender)
        val tvLastUpdateTime = ViewFinder.findChildView(root, R.id.tv_last_update_time) as TextView? ?: root.missingId(R.id.tv_last_update_time)
        val tvMedicalDisclaimer =
            ViewFinder.findChildView(root, R.id.tv_medical_disclaimer) as AppCompatTextView? ?: root.missingId(R.id.tv_medical_disclaimer)
        val tvNotes = ViewFinder.findChildView(root, R.id.tv_notes) as TextView? ?: root.missingId(R.id.tv_notes)
        val tvResult = ViewFinder.findChildView(root, R.id.tv_result) as TextView? ?: root.missingId(R.id.tv_result)
        ViewFinder.findChildView(root, R.id.tv_result_tips) as TextView? ?: root.missingId(R.id.tv_result_tips)
        val tvState = ViewFinder.findChildView(root, R.id.tv_state) as TextView? ?: root.missingId(R.id.tv_state)
        val tvTitle = ViewFinder.findChildView(root, R.id.tv_title) as TextView? ?: root.missingId(R.id.tv_title)
        val viewTopBg = ViewFinder.findChildView(root, R.id.view_top_bg) as ConstraintLayout? ?: root.missingId(R.id.view_top_bg)
        val whiteBg = ViewFinder.findChildView(root, R.id.white_bg) ?: root.missingId(R.id.white_bg)
        // The cast's value is discarded, so its only effect is to throw ClassCastException when
        // the root is not a ConstraintLayout, which happens before the binding is built.
        root as ConstraintLayout
        // All 38 arguments are positional and must match ResultActivityBinding's constructor
        // order. Many share a type, for example tvBpm, tvLastUpdateTime, tvNotes, tvResult,
        // tvState and tvTitle are all TextView, so a reordering would still compile but bind views
        // to the wrong fields. resultChartBinding goes between layerSave and llAge.
        return ResultActivityBinding(
            btnDelete,
            btnDiscard,
            btnSave,
            clContent,
            clMedicalDisclaimer,
            etAge,
            etBpmContainer,
            etBpmValue,
            groupResultTitle,
            groupTitlebar,
            guideline1,
            ivBack,
            ivEditBpm,
            ivEditTime,
            ivGrid,
            ivResultControl,
            layerMedicalDisclaimer,
            layerSave,
            resultChartBinding,
            llAge,
            llTime,
            notePlaceholder,
            resultKnowledgeview,
            resultView,
            rvInterval,
            rvNotes,
            saveMask,
            svContent,
            tvBpm,
            tvGender,
            tvLastUpdateTime,
            tvMedicalDisclaimer,
            tvNotes,
            tvResult,
            tvState,
            tvTitle,
            viewTopBg,
            whiteBg,
        )
    }
}

// Throws with the resource name of the required view that was not found.
private fun View.missingId(id: Int): Nothing {
    // getResourceName turns the numeric id into its package:type/name form. If the id itself is
    // not a known resource, it throws Resources.NotFoundException instead of the
    // NullPointerException below.
    val resourceName = resources.getResourceName(id)
    // The message is the decoded prefix followed by the resource name. Declaring the return type
    // Nothing lets each call site use this in an elvis while keeping the bound val non-null.
    throw NullPointerException(StringCodec.decode("", "") + resourceName)
}
