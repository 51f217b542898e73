/*
 * Click callback for an image view that closes the condition dialog on every tap.
 */
package app.dialog.condition

import androidx.appcompat.widget.AppCompatImageView

class DismissClickHandler(private val dialog: ConditionSetDialog) :
    Function1<AppCompatImageView, Unit> {

    override fun invoke(view: AppCompatImageView) {
        dialog.dismiss()
    }
}
