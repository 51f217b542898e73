/*
 * Presents a ViewGroup's children as a Sequence, and each iterator() call starts again from the
 * first child.
 */
package app.view.children

import android.view.View
import android.view.ViewGroup

class ChildViewIterable(private val group: ViewGroup) : Sequence<View> {
    override fun iterator(): Iterator<View> {
        return ChildViewIterator(group)
    }
}
