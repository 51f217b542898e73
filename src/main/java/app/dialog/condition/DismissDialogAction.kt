/*
 * Dismisses the shared dialog on a view click and clears the reference, so a repeat click does
 * nothing; errors are only printed.
 */
package app.dialog.condition

import android.view.View

import kotlin.jvm.internal.Lambda

object DismissDialogAction : Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(p1: View) {
        try {
            dialog?.dismiss()
            dialog = null
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}
