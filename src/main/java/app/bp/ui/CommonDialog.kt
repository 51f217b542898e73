/*
 * Builds an alert-style dialog from optional string resources, plain text and button callbacks,
 * and shows only the parts that were supplied. The view binding is created lazily through
 * CommonDialogBinder the first time onCreate touches it. onCreate then sets up the window, fills
 * in the title and message, and wires each button so that it runs its action and then dismisses.
 * After layout, a posted task gives the two buttons the same height.
 */
package app.bp.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.DialogButtonsBinding
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

class CommonDialog @JvmOverloads constructor(
    context: Context,
    val titleRes: Int? = null,
    val messageRes: Int? = null,
    val messageText: String? = null,
    val positiveRes: Int? = null,
    val negativeRes: Int? = null,
    val positiveAction: (() -> Unit)? = null,
    val negativeAction: (() -> Unit)? = null,
    val cancelable: Boolean = true
) : Dialog(context, R.style.Theme_AppCompat_Dialog_Alert) {

    val titleText: String? = null

    /**
     * This is first read in onCreate, where setContentView needs it, so inflation waits until the
     * dialog is created.
     */
    private val binding: DialogButtonsBinding by lazy {
        CommonDialogBinder(this).invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setCanceledOnTouchOutside(cancelable)

        // The transparent background takes the place of the theme's window background. The width
        // fills the screen and the height wraps the content.
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.CENTER)
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        binding.tvTitle.visibility =
            if (titleRes != null || titleText != null) View.VISIBLE else View.GONE
        binding.tvMessage.visibility =
            if (messageRes != null || messageText != null) View.VISIBLE else View.GONE

        titleText?.let { binding.tvTitle.text = it }
        // This runs after the plain-text line, so if both a title string and titleRes are given,
        // the resource text wins.
        titleRes?.let { binding.tvTitle.text = context.resources.getString(it) }

        messageText?.let { binding.tvMessage.text = it }
        // The resource text also wins over plain text for the message, because it is applied last.
        // With messageText "Hi" and a messageRes, the message shows the resource string.
        messageRes?.let { binding.tvMessage.text = context.resources.getString(it) }

        // With no visible title, the positive button's top and bottom margins come from two
        // dimension resources. The changed params are assigned back so the new margins take
        // effect.
        if (binding.tvTitle.visibility != View.VISIBLE) {
            (binding.tvPos.layoutParams as ConstraintLayout.LayoutParams).run {
                topMargin = context.resources.getDimensionPixelSize(R.dimen.dp_23)
                bottomMargin = context.resources.getDimensionPixelSize(R.dimen.dp_15)
                binding.tvPos.layoutParams = this
            }
        }

        // When negativeRes is null the label is hidden and no click listener is set on btnNeg.
        binding.tvNeg.visibility = if (negativeRes != null) View.VISIBLE else View.GONE
        negativeRes?.let {
            binding.tvNeg.text = context.resources.getString(it)
            // The listener goes on the Layer btnNeg, not on the label. The action runs before
            // dismiss.
            binding.btnNeg.setOnClickListener {
                negativeAction?.invoke()
                dismiss()
            }
        }

        binding.tvPos.visibility = if (positiveRes != null) View.VISIBLE else View.GONE
        positiveRes?.let {
            binding.tvPos.text = context.resources.getString(it)
            binding.btnPos.setOnClickListener {
                positiveAction?.invoke()
                dismiss()
            }
        }

        /**
         * 对齐2个按钮
         */
        binding.tvNeg.post {
            // post defers this until after layout, so both heights are measured. It does nothing
            // unless both buttons are configured and visible.
            if (negativeRes == null || binding.tvNeg.visibility == View.GONE
                || positiveRes == null || binding.tvPos.visibility == View.GONE
            ) {
                return@post
            }

            // The shorter label is stretched to the taller one's height. If tvNeg is 120px and
            // tvPos is 96px, tvPos.layoutParams.height becomes 120. Equal heights change nothing.
            if (binding.tvNeg.height > binding.tvPos.height) {
                binding.tvPos.run {
                    layoutParams.height = binding.tvNeg.height
                    requestLayout()
                }
            } else if (binding.tvPos.height > binding.tvNeg.height) {
                binding.tvNeg.run {
                    layoutParams.height = binding.tvPos.height
                    requestLayout()
                }
            }
        }
    }
}
