/*
 * Builds a GuideLatestBinding from an activity's root view by finding each expected child by id,
 * and fails at once if any is absent. GuideLatestActivity uses the class as a function in its
 * viewBinding delegate. Eleven views are looked up, but only btnNext, etBpmValue, layerClose and
 * layerForgot go into the binding; the other lookups only require that those views exist.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.guide

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings as ViewBindingUtils
import com.android.module.framework.weight.roundview.DJRoundTextView as RoundTextView
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import layoutbinding.GuideLatestBinding
import app.util.AppUtils2
import util.findRootView

class GuideLatestBindingFactory : (ComponentActivity) -> GuideLatestBinding {
    override fun invoke(activity: ComponentActivity): GuideLatestBinding {
        val view = activity.findRootView()

        val id_acTvDoYouRemember = R.id.ac_tv_do_you_remember
        // When the view is not found, the elvis branch calls missingId, which never returns, so
        // every local is non-null.
        val acTvDoYouRemember = ViewBindingUtils.findChildViewById<AppCompatTextView>(view, id_acTvDoYouRemember) ?: view.missingId(id_acTvDoYouRemember)
        val id_btnNext = R.id.btn_next
        val btnNext = ViewBindingUtils.findChildViewById<RoundTextView>(view, id_btnNext) ?: view.missingId(id_btnNext)
        val id_etBpmValue = R.id.et_bpm_value
        val etBpmValue = ViewBindingUtils.findChildViewById<EditText>(view, id_etBpmValue) ?: view.missingId(id_etBpmValue)
        val id_ivArrow = R.id.iv_arrow
        val ivArrow = ViewBindingUtils.findChildViewById<ImageView>(view, id_ivArrow) ?: view.missingId(id_ivArrow)
        val id_ivClose = R.id.iv_close
        val ivClose = ViewBindingUtils.findChildViewById<AppCompatImageView>(view, id_ivClose) ?: view.missingId(id_ivClose)
        val id_ivEditBpm = R.id.iv_edit_bpm
        val ivEditBpm = ViewBindingUtils.findChildViewById<ImageView>(view, id_ivEditBpm) ?: view.missingId(id_ivEditBpm)
        val id_ivHeart = R.id.iv_heart
        val ivHeart = ViewBindingUtils.findChildViewById<ImageView>(view, id_ivHeart) ?: view.missingId(id_ivHeart)
        val id_layerClose = R.id.layer_close
        val layerClose = ViewBindingUtils.findChildViewById<Layer>(view, id_layerClose) ?: view.missingId(id_layerClose)
        val id_layerForgot = R.id.layer_forgot
        val layerForgot = ViewBindingUtils.findChildViewById<Layer>(view, id_layerForgot) ?: view.missingId(id_layerForgot)
        val id_tvBpm = R.id.tv_bpm
        val tvBpm = ViewBindingUtils.findChildViewById<TextView>(view, id_tvBpm) ?: view.missingId(id_tvBpm)
        val id_tvForgot = R.id.tv_forgot
        val tvForgot = ViewBindingUtils.findChildViewById<AppCompatTextView>(view, id_tvForgot) ?: view.missingId(id_tvForgot)
        // This cast throws ClassCastException if the root is not a ConstraintLayout.
        val root = view as ConstraintLayout
        // The argument order must match GuideLatestBinding's constructor.
        return GuideLatestBinding(
            btnNext,
            etBpmValue,
            layerClose,
            layerForgot,
        )
    }

    /**
     * The Nothing return type lets this sit on the right of ?:. The message appends the full
     * resource name from getResourceName, which itself throws Resources.NotFoundException for an
     * unknown id.
     */
    private fun View.missingId(id: Int): Nothing {
        val name = resources.getResourceName(id)
        throw NullPointerException(AppUtils2.decode("", "").plus(name))
    }
}
