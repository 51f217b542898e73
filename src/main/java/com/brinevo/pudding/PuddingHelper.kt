/*
 * Shows short success or error toasts. Both public methods pass a title and an icon to the private
 * show, which builds a Pudding through Builder with a ToastConfigurator and no dismiss listener,
 * then displays it. Any exception is printed instead of being thrown.
 */
package com.brinevo.pudding

import android.app.Activity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

object PuddingHelper {
    interface OnDismissListener {
        fun onDismiss()
    }

    private fun show(
        context: Activity,
        title: String?,
        iconRes: Int,
    ) {
        try {
            Pudding.show(
                Pudding.Builder.createFromActivity(
                    activity = context,
                    block = ToastConfigurator(
                        iconRes,
                        context,
                        null,
                        title
                    )
                )
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun showSuccess(
        context: Activity,
        title: String?,
    ) = show(context, title, R.drawable.icon_toast_success)

    fun showError(
        context: Activity,
        title: String?,
    ) = show(context, title, R.drawable.icon_toast_alert)
}
