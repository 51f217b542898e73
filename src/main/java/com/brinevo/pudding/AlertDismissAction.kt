/*
 * Forwards a dismissal to the optional listener, doing nothing when it is null.
 */
package com.brinevo.pudding

internal class AlertDismissAction(
    private val listener: PuddingHelper.OnDismissListener?,
) : () -> Unit {
    override fun invoke() {
        listener?.onDismiss()
    }
}
