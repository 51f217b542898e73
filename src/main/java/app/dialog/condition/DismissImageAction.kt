/*
 * Dismisses the shared dialog when an image view is clicked, then nulls the reference; any
 * exception is printed rather than thrown.
 */
package app.dialog.condition

import androidx.appcompat.widget.AppCompatImageView

import kotlin.jvm.internal.Lambda

object DismissImageAction : Lambda<Unit>(1), (AppCompatImageView) -> Unit {
    override fun invoke(p1: AppCompatImageView) {
        try {
            dialog?.dismiss()
            dialog = null
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}
