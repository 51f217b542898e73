/*
 * A LinearLayout that creates a RoundDelegate from its attribute set and refreshes it after each
 * layout pass.
 */
package com.android.module.framework.weight.roundview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import round.RoundDelegate
import round.RoundDelegateOwner

class DJRoundLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs, 0), RoundDelegateOwner {
    val roundDelegate = RoundDelegate(this, attrs)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Refresh follows super.onLayout so the children and bounds it sees are final.
        roundDelegate.refresh()
    }
}
