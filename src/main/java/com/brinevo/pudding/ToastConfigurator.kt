package com.brinevo.pudding

import androidx.core.content.res.ResourcesCompat
import android.app.Activity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import choco.PuddingView

/**
 * Configures a toast banner with the caller's title and icon; a null title shows as blank.
 */
internal class ToastConfigurator(
    private val iconRes: Int,
    private val activity: Activity,
    private val dismissListener: PuddingHelper.OnDismissListener?,
    private val title: String?
) : (PuddingView) -> Unit {
    override fun invoke(view: PuddingView) = view.run {
        // Set the dynamic title and icon passed to this method
        setTitle(title ?: "")
        // The body stays empty, so only the title line carries text.
        setText("")

        // Custom font setup using the app's font
        val typefaceRegular =
            ResourcesCompat.getFont(activity, R.font.poppins_regular)!!
        // The !! makes a null font fail with an exception instead of falling back.
        setTextTypeface(typefaceRegular)

        // Set the icon based on error or success
        setIcon(iconRes)

        // Set custom dismiss action
        dismissAction = ToastDismissAction(dismissListener)
    }
}
