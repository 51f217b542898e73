package com.brinevo.pudding

import androidx.core.content.res.ResourcesCompat
import android.app.Activity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import choco.PuddingView

/**
 * Sets up a PuddingView as an alert with the given title, an empty body and the alert icon.
 */
internal class AlertConfigurator(
    private val activity: Activity,
    private val dismissListener: PuddingHelper.OnDismissListener?,
    private val title: String?,
) : (PuddingView) -> Unit {
    /**
     * The icon is fixed here, unlike ToastConfigurator, which takes it as a parameter.
     */
    private val iconRes: Int = R.drawable.icon_toast_alert
    override fun invoke(view: PuddingView) = view.run {
        // Configure title text
        setTitle(title ?: "")

        // Configure body text, left empty.
        setText("")

        // Configure custom font
        val typefaceRegular =
            ResourcesCompat.getFont(activity, R.font.poppins_regular)!!
        // The !! makes a null font fail with an exception instead of falling back.
        setTextTypeface(typefaceRegular)

        // Set the alert icon
        setIcon(iconRes)

        // Notify the listener when the alert is dismissed
        dismissAction = AlertDismissAction(dismissListener)
    }
}
