/*
 * Iterates a ViewGroup's children by index, rereading childCount at each step so changes made
 * during iteration are seen.
 */
package app.view.children

import android.view.View
import android.view.ViewGroup

class ChildViewIterator(private val group: ViewGroup) : MutableIterator<View> {

    private var index: Int = 0

    override fun hasNext(): Boolean {
        return (index < group.childCount)
    }

    override fun next(): View {
        return (group.getChildAt(index++) ?: throw IndexOutOfBoundsException())
    }

    override fun remove() {
        // Steps back so the following child isn't skipped; it is valid only after next().
        group.removeViewAt(--index)
    }
}
