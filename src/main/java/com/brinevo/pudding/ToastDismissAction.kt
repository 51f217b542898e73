/*
 * Calls the optional listener's onDismiss; a null listener does nothing.
 */
package com.brinevo.pudding

class ToastDismissAction(private val listener: PuddingHelper.OnDismissListener?) : () -> Unit {
    override fun invoke(){
        listener?.onDismiss()
    }
}
