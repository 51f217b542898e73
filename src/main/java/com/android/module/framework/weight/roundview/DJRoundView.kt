/*
 * A plain View carrying a RoundDelegate made from its attribute set, refreshed after each layout.
 */
package com.android.module.framework.weight.roundview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import round.RoundDelegate
import round.RoundDelegateOwner

class DJRoundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : View(context, attrs, 0), RoundDelegateOwner {
    val roundDelegate = RoundDelegate(this, attrs)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Called on every layout, including when changed is false.
        roundDelegate.refresh()
    }
}
