/*
 * Inflates the common dialog layout and collects its six required child views into a
 * DialogButtonsBinding. It fails at once if any of them is missing. CommonDialog calls it once,
 * from its lazy binding, and uses the dialog's layoutInflater for the inflation.
 */
package app.bp.ui

import android.widget.TextView
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.android.module.framework.weight.roundview.DJRoundTextView as RoundTextView
import databinding.DialogButtonsBinding
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

/**
 * Because it implements a function type, callers can create it and invoke it like a lambda.
 */
class CommonDialogBinder(private val dialog: CommonDialog) : () -> DialogButtonsBinding {
    override fun invoke(): DialogButtonsBinding {
        // With a null parent and attachToRoot false, the root is returned detached. It is attached
        // later by the dialog's setContentView.
        val view = dialog.layoutInflater.inflate(R.layout.dialog_common, null, false)

        // Each lookup throws a NullPointerException that names the resource ID of the missing
        // view. Nothing is bound by halves.
        val btnNeg = ViewBindings.findChildViewById<Layer>(view, R.id.btn_neg)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_neg))
        val btnPos = ViewBindings.findChildViewById<Layer>(view, R.id.btn_pos)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_pos))
        val tvMessage = ViewBindings.findChildViewById<TextView>(view, R.id.tv_message)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_message))
        val tvNeg = ViewBindings.findChildViewById<RoundTextView>(view, R.id.tv_neg)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_neg))
        val tvPos = ViewBindings.findChildViewById<RoundTextView>(view, R.id.tv_pos)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_pos))
        val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_title))

        // The layout root must be a ConstraintLayout, or this cast throws. The arguments are
        // passed in the order the binding constructor takes them.
        return DialogButtonsBinding(view as ConstraintLayout, btnNeg, btnPos, tvMessage, tvNeg, tvPos, tvTitle)
    }
}
