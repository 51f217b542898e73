/*
 * Shows the target-range editing screen. It binds its views by hand and opens a help overlay
 * automatically on the first visit, or when the help icon is tapped. It labels the glucose unit
 * from the stored preference and fills the RecyclerView with an EditTargetRangeAdapter over
 * GlucoseRange.loadRangeList().
 */
package com.android.module.bs.ui

import util.ActivityViews as ActivityUtils
import android.view.View
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import binding.EditTargetRangeBinding
import com.android.module.bs.adapter.EditTargetRangeAdapter
import com.android.module.framework.weight.roundview.DJRoundTextView as RoundTextView
import app.view.setDebouncedClickListener
import app.binding.viewBinding
import app.settings.GlucoseRange
import app.settings.GlucoseUnit
import app.helpers.CommonUtils
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import app.data.GlobalSettings
import androidx.viewbinding.ViewBindings as ViewBindingUtils

class EditTargetRangeActivity : BaseActivity() {

    // 逐个查找布局中的子视图，缺少任一视图时抛出异常
    private val binding: EditTargetRangeBinding by viewBinding bind@{ activity: ComponentActivity ->
        val rootView = ActivityUtils.findRootView(activity)
        // missingId always holds the id being looked up, so when a lookup returns null and leaves
        // run, the error names exactly that resource.
        var missingId = R.id.ac_iv_help
        run {
            // Thirteen ids are checked in order, but only six views are kept for the binding; the
            // rest only have to exist.
            val helpIcon = ViewBindingUtils.findChildViewById<AppCompatImageView>(rootView, missingId) ?: return@run
            missingId = R.id.ac_iv_help_doctor
            ViewBindingUtils.findChildViewById<AppCompatImageView>(rootView, missingId) ?: return@run
            missingId = R.id.ac_iv_triangle
            ViewBindingUtils.findChildViewById<AppCompatImageView>(rootView, missingId) ?: return@run
            missingId = R.id.ac_tv_help_des
            ViewBindingUtils.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@run
            missingId = R.id.ac_tv_i_know
            ViewBindingUtils.findChildViewById<RoundTextView>(rootView, missingId) ?: return@run
            missingId = R.id.ac_tv_range
            ViewBindingUtils.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@run
            missingId = R.id.ac_tv_unit
            val unitText = ViewBindingUtils.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@run
            missingId = R.id.cl_help
            val helpLayout = ViewBindingUtils.findChildViewById<ConstraintLayout>(rootView, missingId) ?: return@run
            missingId = R.id.cl_help_content
            ViewBindingUtils.findChildViewById<ConstraintLayout>(rootView, missingId) ?: return@run
            missingId = R.id.cl_top_bar
            ViewBindingUtils.findChildViewById<ConstraintLayout>(rootView, missingId) ?: return@run
            missingId = R.id.iv_close
            val closeIcon = ViewBindingUtils.findChildViewById<ImageView>(rootView, missingId) ?: return@run
            missingId = R.id.rv_range
            val rangeList = ViewBindingUtils.findChildViewById<RecyclerView>(rootView, missingId) ?: return@run
            missingId = R.id.v_activity_dialog_bg
            val dialogBackground = ViewBindingUtils.findChildViewById<View>(rootView, missingId) ?: return@run
            // Returning from the bind label leaves the whole lambda, so the throw below runs only
            // after a failed lookup.
            return@bind EditTargetRangeBinding(helpIcon, unitText, helpLayout, closeIcon, rangeList, dialogBackground)
        }
        // getResourceName turns the missing id into its full resource name for the exception
        // message.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException(bg.d_2.k("", "") + resourceName)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_target_range
    }

    override fun initView() {
        CommonUtils.applyTransparentStatusBar(this)

        binding.closeIcon.setDebouncedClickListener {
            onBackPressed()
        }

        val preferences = GlobalSettings
        // The flag is cleared as soon as it is seen, so the overlay opens by itself only on this
        // first entry; later only the help icon opens it.
        if (preferences.firstGoEditRange) {
            preferences.firstGoEditRange = false
            binding.helpLayout.visibility = View.VISIBLE
        }
        binding.helpIcon.setDebouncedClickListener {
            binding.helpLayout.visibility = View.VISIBLE
        }
        // Tapping the overlay layout hides it again.
        binding.helpLayout.setDebouncedClickListener {
            binding.helpLayout.visibility = View.GONE
        }

        // A bsUnit of 0 selects mmol/L and any other stored value selects mg/dL; for example, 1
        // puts the mg/dL unit name inside glucose_unit.
        val curGlucoseUnit: GlucoseUnit = if (preferences.bsUnit == 0) {
            GlucoseUnit.UNIT_MODE_MMOL_L
        } else {
            GlucoseUnit.UNIT_MODE_MGDL
        }
        val unitStr = getString(R.string.glucose_unit, getString(curGlucoseUnit.nameRes()))
        binding.unitText.text = unitStr

        // The adapter takes this list as its rows; its own toggle handling loads a fresh list
        // instead of changing this one.
        val glucoseRangeList = GlucoseRange.loadRangeList()
        val editTargetRangeAdapter = EditTargetRangeAdapter(this@EditTargetRangeActivity, glucoseRangeList)
        binding.rangeList.adapter = editTargetRangeAdapter
    }

    companion object {

    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
