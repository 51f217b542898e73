/*
 * A blank view whose measured height is the status bar height, read from the platform dimension
 * once and then cached in a companion field that every instance shares.
 */
package com.android.module.framework.weight

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import app.display.dpToPx

class ImmersiveView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    companion object {
        /**
         * A value of -1 means not yet resolved; the first successful lookup sets it for the rest
         * of the process.
         */
        @JvmField
        var cachedStatusBarHeight = -1
    }
    private fun getStatusBarHeight(): Int {
        if (cachedStatusBarHeight != -1) {
            return cachedStatusBarHeight
        }
        // runCatching swallows a lookup failure, which leaves the cache at -1 or another
        // non-positive value for the check below.
        runCatching { cachedStatusBarHeight = context.resources.getDimensionPixelSize(
            Resources.getSystem().getIdentifier(
            "status_bar_height",
            "dimen",
            "android"
        )
        ) }
        // A failed lookup or a zero height falls back to 25dp converted to pixels.
        if (cachedStatusBarHeight <= 0) {
            cachedStatusBarHeight = context.dpToPx(25f)
        }
        return cachedStatusBarHeight
    }
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(widthMeasureSpec, getStatusBarHeight())
    }
}
