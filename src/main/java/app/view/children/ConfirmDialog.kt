package app.view.children

import android.view.View

object ConfirmDialog {
    /** Runs [runnable] on the view's thread once the view is attached and laid out. */
    @JvmStatic
    fun schedule(view: View, runnable: Runnable) {
        view.post(runnable)
    }
}
