/*
 * A click listener that passes the clicked view to the action as T; the cast is unchecked, so a
 * mismatched view only fails where the action uses it as T.
 */
package app.view

import android.view.View

internal class OnClickHandler<T : View>(
    private val action: (T) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View?) {
        @Suppress("UNCHECKED_CAST")
        action(view as T)
    }
}
